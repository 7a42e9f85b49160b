/*
 * Implements AppDatabase for Room, which finds this class by name. A new database gets the four
 * version-7 tables exactly as MIGRATION_4_5, MIGRATION_5_6 and MIGRATION_6_7 leave them, so a
 * created and a migrated database are the same. After a migration each table is checked against
 * what the entities expect, and a mismatch stops the open. The invalidation tracker watches all
 * four tables, so a write re-runs every flow that reads the table it touched. Foreign keys are
 * declared but not enforced (SQLite's default): the DAOs insert with REPLACE, which under
 * enforcement would cascade into deleting a re-inserted business's customers and entries.
 */
package com.belvira.`data`

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.belvira.`data`.dao.BusinessDao
import com.belvira.`data`.dao.BusinessDao_Impl
import com.belvira.`data`.dao.CustomerDao
import com.belvira.`data`.dao.CustomerDao_Impl
import com.belvira.`data`.dao.MessageTemplateDao
import com.belvira.`data`.dao.MessageTemplateDao_Impl
import com.belvira.`data`.dao.TransactionDao
import com.belvira.`data`.dao.TransactionDao_Impl

import kotlin.reflect.KClass

/**
 * Each DAO is created on its first request, and the same instance is returned after that. The open
 * delegate below creates, checks and opens the schema.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class AppDatabase_Impl : AppDatabase() {
	/**
	 * Kotlin's lazy is synchronized by default, so two threads asking at once still share one
	 * BusinessDao_Impl.
	 */
	private val _businessDao: Lazy<BusinessDao> = lazy { BusinessDao_Impl(this) }

	private val _customerDao: Lazy<CustomerDao> = lazy { CustomerDao_Impl(this) }

	private val _transactionDao: Lazy<TransactionDao> = lazy { TransactionDao_Impl(this) }

	private val _messageTemplateDao: Lazy<MessageTemplateDao> = lazy { MessageTemplateDao_Impl(this) }

	protected override fun createOpenDelegate(): RoomOpenDelegate {
		// The version number must equal the highest version the migrations reach. Room stores the
		// identity string in the database and compares it on open, so a schema change needs both a
		// new string and a new version.
		val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(7, "belvira-schema-7", "belvira-schema-7") {
			public override fun createAllTables(connection: SQLiteConnection) {
				// Ids are TEXT primary keys, supplied by the inserting code rather than generated
				// by SQLite.
				connection.execSQL("CREATE TABLE IF NOT EXISTS `businesses` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
				// idNo is the only column here with a DEFAULT. onValidateSchema expects the same
				// default text, so editing this clause without the matching validation entry makes
				// validation fail.
				connection.execSQL("CREATE TABLE IF NOT EXISTS `customers` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, `cardNo` TEXT NOT NULL, `templateId` TEXT, `createdAt` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, `idNo` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`), FOREIGN KEY(`businessId`) REFERENCES `businesses`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)")
				// Each foreign-key column gets an index. Validation checks the same index names,
				// so renaming one here alone breaks the check.
				connection.execSQL("CREATE INDEX IF NOT EXISTS `index_customers_businessId` ON `customers` (`businessId`)")
				// Every entry references both its customer and its business, with an index on each
				// reference.
				connection.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `customerId` TEXT NOT NULL, `amount` REAL NOT NULL, `type` TEXT NOT NULL, `note` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`customerId`) REFERENCES `customers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`businessId`) REFERENCES `businesses`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)")
				connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_customerId` ON `transactions` (`customerId`)")
				connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_businessId` ON `transactions` (`businessId`)")
				// Templates stand alone: no column here refers to another table.
				connection.execSQL("CREATE TABLE IF NOT EXISTS `message_templates` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `transactionTemplate` TEXT NOT NULL, `summaryTemplate` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `isPredefined` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
			}

			// Tables that hold references are dropped before the tables they point at:
			// transactions, then customers, then businesses. message_templates has no references.
			public override fun dropAllTables(connection: SQLiteConnection) {
				connection.execSQL("DROP TABLE IF EXISTS `transactions`")
				connection.execSQL("DROP TABLE IF EXISTS `customers`")
				connection.execSQL("DROP TABLE IF EXISTS `businesses`")
				connection.execSQL("DROP TABLE IF EXISTS `message_templates`")
			}

			// Nothing is seeded when the database is first created.
			public override fun onCreate(connection: SQLiteConnection) {
			}

			public override fun onOpen(connection: SQLiteConnection) {
				// Starts observing table changes on this connection. Without it, the flows built
				// with createFlow would not re-run after writes.
				internalInitInvalidationTracker(connection)
			}

			public override fun onPreMigrate(connection: SQLiteConnection) {
				// Removes any full-text sync triggers before the migrations alter tables. This
				// schema declares no full-text tables.
				dropFtsSyncTriggers(connection)
			}

			public override fun onPostMigrate(connection: SQLiteConnection) {
			}

			// Builds the expected TableInfo for each table and reads the real one from the file.
			// It checks businesses, customers, transactions and message_templates in that order
			// and returns at the first table that differs.
			public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
				val _columnsBusinesses: MutableMap<String, TableInfo.Column> = mutableMapOf()
				// The Column arguments are the name, the type affinity, not-null, the position in
				// the primary key (1 for the sole key column, 0 otherwise), the default value and
				// the origin.
				_columnsBusinesses.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsBusinesses.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsBusinesses.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsBusinesses.put("address", TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsBusinesses.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsBusinesses.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsBusinesses.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				// No foreign keys or indices are expected on businesses.
				val _infoBusinesses = TableInfo("businesses", _columnsBusinesses, mutableSetOf(), mutableSetOf())
				val _existingBusinesses: TableInfo = TableInfo.read(connection, "businesses")
				if (!_infoBusinesses.equals(_existingBusinesses)) {
					// The message lists the expected and the found table in full. Room puts it in
					// the error it raises when the open fails.
					return RoomOpenDelegate.ValidationResult(false, "businesses(com.belvira.data.model.Business).\n Expected:\n" + _infoBusinesses + "\n Found:\n" + _existingBusinesses)
				}
				val _columnsCustomers: MutableMap<String, TableInfo.Column> = mutableMapOf()
				_columnsCustomers.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsCustomers.put("businessId", TableInfo.Column("businessId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsCustomers.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsCustomers.put("phone", TableInfo.Column("phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsCustomers.put("address", TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsCustomers.put("cardNo", TableInfo.Column("cardNo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				// The default is given as the SQL literal, quotes included, matching the DEFAULT
				// clause in createAllTables.
				_columnsCustomers.put("idNo", TableInfo.Column("idNo", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
				// templateId is the only nullable column of customers (not-null is false),
				// matching its TEXT declaration without NOT NULL.
				_columnsCustomers.put("templateId", TableInfo.Column("templateId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsCustomers.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsCustomers.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsCustomers.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				val _foreignKeysCustomers: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
				// ForeignKey takes the referenced table, the delete action, the update action,
				// then the local and the referenced columns. These mirror ON DELETE CASCADE and ON
				// UPDATE NO ACTION.
				_foreignKeysCustomers.add(TableInfo.ForeignKey("businesses", "CASCADE", "NO ACTION", listOf("businessId"), listOf("id")))
				val _indicesCustomers: MutableSet<TableInfo.Index> = mutableSetOf()
				// The Index arguments are its name, not unique, its columns and their sort order.
				_indicesCustomers.add(TableInfo.Index("index_customers_businessId", false, listOf("businessId"), listOf("ASC")))
				val _infoCustomers = TableInfo("customers", _columnsCustomers, _foreignKeysCustomers, _indicesCustomers)
				val _existingCustomers: TableInfo = TableInfo.read(connection, "customers")
				if (!_infoCustomers.equals(_existingCustomers)) {
					return RoomOpenDelegate.ValidationResult(false, "customers(com.belvira.data.model.Customer).\n Expected:\n" + _infoCustomers + "\n Found:\n" + _existingCustomers)
				}
				val _columnsTransactions: MutableMap<String, TableInfo.Column> = mutableMapOf()
				_columnsTransactions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsTransactions.put("businessId", TableInfo.Column("businessId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsTransactions.put("customerId", TableInfo.Column("customerId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				// amount is REAL, so the balances summed from it are floating-point values.
				_columnsTransactions.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsTransactions.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsTransactions.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsTransactions.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsTransactions.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsTransactions.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				val _foreignKeysTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
				_foreignKeysTransactions.add(TableInfo.ForeignKey("customers", "CASCADE", "NO ACTION", listOf("customerId"), listOf("id")))
				// Both references of an entry must be found on disk for the set to match.
				_foreignKeysTransactions.add(TableInfo.ForeignKey("businesses", "CASCADE", "NO ACTION", listOf("businessId"), listOf("id")))
				val _indicesTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
				_indicesTransactions.add(TableInfo.Index("index_transactions_customerId", false, listOf("customerId"), listOf("ASC")))
				_indicesTransactions.add(TableInfo.Index("index_transactions_businessId", false, listOf("businessId"), listOf("ASC")))
				val _infoTransactions = TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions)
				val _existingTransactions: TableInfo = TableInfo.read(connection, "transactions")
				if (!_infoTransactions.equals(_existingTransactions)) {
					return RoomOpenDelegate.ValidationResult(false, "transactions(com.belvira.data.model.Transaction).\n Expected:\n" + _infoTransactions + "\n Found:\n" + _existingTransactions)
				}
				val _columnsMessageTemplates: MutableMap<String, TableInfo.Column> = mutableMapOf()
				_columnsMessageTemplates.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsMessageTemplates.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsMessageTemplates.put("transactionTemplate", TableInfo.Column("transactionTemplate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsMessageTemplates.put("summaryTemplate", TableInfo.Column("summaryTemplate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsMessageTemplates.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsMessageTemplates.put("isPredefined", TableInfo.Column("isPredefined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsMessageTemplates.put("lastUpdated", TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				_columnsMessageTemplates.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
				val _infoMessageTemplates = TableInfo("message_templates", _columnsMessageTemplates, mutableSetOf(), mutableSetOf())
				val _existingMessageTemplates: TableInfo = TableInfo.read(connection, "message_templates")
				if (!_infoMessageTemplates.equals(_existingMessageTemplates)) {
					return RoomOpenDelegate.ValidationResult(false, "message_templates(com.belvira.data.model.MessageTemplate).\n Expected:\n" + _infoMessageTemplates + "\n Found:\n" + _existingMessageTemplates)
				}
				// All four tables matched.
				return RoomOpenDelegate.ValidationResult(true, null)
			}
		}
		return _openDelegate
	}

	protected override fun createInvalidationTracker(): InvalidationTracker {
		// Both maps are empty: there are no full-text shadow tables and no views for the tracker
		// to map.
		val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
		val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
		// The DAO flows name their tables from this list. A table missing here could not trigger a
		// re-run.
		return InvalidationTracker(this, _shadowTablesMap, _viewTables, "businesses", "customers", "transactions", "message_templates")
	}

	public override fun clearAllTables() {
		// Deletes every row of the four tables but keeps the tables themselves.
		super.performClear(false, "businesses", "customers", "transactions", "message_templates")
	}

	/**
	 * Room uses this map to check that every type converter a DAO needs has been provided.
	 * CustomerDao_Impl reports none.
	 */
	protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
		val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
		_typeConvertersMap.put(BusinessDao::class, BusinessDao_Impl.getRequiredConverters())
		_typeConvertersMap.put(CustomerDao::class, CustomerDao_Impl.getRequiredConverters())
		_typeConvertersMap.put(TransactionDao::class, TransactionDao_Impl.getRequiredConverters())
		_typeConvertersMap.put(MessageTemplateDao::class, MessageTemplateDao_Impl.getRequiredConverters())
		return _typeConvertersMap
	}

	/**
	 * Room generates no migrations for this database.
	 */
	public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

	public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

	/**
	 * Each accessor hands out the cached instance from its lazy field.
	 */
	public override fun businessDao(): BusinessDao = _businessDao.value

	public override fun customerDao(): CustomerDao = _customerDao.value

	public override fun transactionDao(): TransactionDao = _transactionDao.value

	public override fun messageTemplateDao(): MessageTemplateDao = _messageTemplateDao.value
}
