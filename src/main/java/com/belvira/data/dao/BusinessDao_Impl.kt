/*
 * Implements BusinessDao over a RoomDatabase by preparing and binding SQLite statements directly.
 * Writes run through performSuspending as read-write transactions and use two adapters that are
 * built once in init. Each read looks up column indexes by name, steps through the rows, maps each
 * row into a Business and closes its statement in a finally block. The two Flow reads watch the
 * businesses table, so any write made through this class causes them to re-query.
 */
package com.belvira.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.belvira.data.model.Business

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress(
	"CAST_NEVER_SUCCEEDS",
	"NAME_SHADOWING",
	"UNCHECKED_CAST",
	"ArrayInDataClass",
	"LocalVariableName",
	"RemoveRedundantQualifierName",
	"UnusedImport",
)
public class BusinessDao_Impl(
	__db: RoomDatabase,
) : BusinessDao {
	private val __db: RoomDatabase

	/**
	 * Built once in init and reused on every insert. Its SQL column order fixes the bind indexes
	 * used below.
	 */
	private val __insertAdapterOfBusiness: EntityInsertAdapter<Business>

	private val __updateAdapterOfBusiness: EntityDeleteOrUpdateAdapter<Business>
	init {
		this.__db = __db
		this.__insertAdapterOfBusiness = object : EntityInsertAdapter<Business>() {
			// INSERT OR REPLACE carries out the REPLACE conflict strategy declared on
			// insertBusiness.
			protected override fun createQuery(): String = "INSERT OR REPLACE INTO `businesses` (`id`,`name`,`phone`,`address`,`createdAt`,`lastUpdated`,`isDeleted`) VALUES (?,?,?,?,?,?,?)"

			protected override fun bind(statement: SQLiteStatement, entity: Business) {
				statement.bindText(1, entity.id)
				statement.bindText(2, entity.name)
				statement.bindText(3, entity.phone)
				statement.bindText(4, entity.address)
				statement.bindLong(5, entity.createdAt)
				statement.bindLong(6, entity.lastUpdated)
				// The Boolean is stored as an integer: true binds 1 and false binds 0. The readers
				// below reverse this.
				val _tmp: Int = if (entity.isDeleted) 1 else 0
				statement.bindLong(7, _tmp.toLong())
			}
		}
		this.__updateAdapterOfBusiness = object : EntityDeleteOrUpdateAdapter<Business>() {
			// The eighth placeholder is the WHERE id, so the row is located by the entity's own id
			// and id is rewritten with the same value. OR ABORT makes a constraint conflict fail
			// the statement.
			protected override fun createQuery(): String = "UPDATE OR ABORT `businesses` SET `id` = ?,`name` = ?,`phone` = ?,`address` = ?,`createdAt` = ?,`lastUpdated` = ?,`isDeleted` = ? WHERE `id` = ?"

			protected override fun bind(statement: SQLiteStatement, entity: Business) {
				statement.bindText(1, entity.id)
				statement.bindText(2, entity.name)
				statement.bindText(3, entity.phone)
				statement.bindText(4, entity.address)
				statement.bindLong(5, entity.createdAt)
				statement.bindLong(6, entity.lastUpdated)
				val _tmp: Int = if (entity.isDeleted) 1 else 0
				statement.bindLong(7, _tmp.toLong())
				statement.bindText(8, entity.id)
			}
		}
	}

	/**
	 * The arguments false and true mean the insert is not read-only and runs inside a transaction.
	 */
	public override suspend fun insertBusiness(business: Business): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfBusiness.insert(_connection, business)
	}

	/**
	 * An entity whose id matches no stored row updates nothing, and SQLite does not treat that as
	 * an error.
	 */
	public override suspend fun updateBusiness(business: Business): Unit = performSuspending(__db, false, true) { _connection ->
		__updateAdapterOfBusiness.handle(_connection, business)
	}

	public override fun getBusinessById(businessId: String): Flow<Business?> {
		val _sql: String = "SELECT * FROM businesses WHERE id = ? AND isDeleted = 0"
		// Registering "businesses" makes the block re-run after that table changes. After
		// markBusinessDeleted, this Flow emits null for that id.
		return createFlow(__db, false, arrayOf("businesses")) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			var _argIndex: Int = 1
			try {
				_stmt.bindText(_argIndex, businessId)
				// getColumnIndexOrThrow throws if a column is missing from the result. A schema
				// mismatch therefore surfaces as an exception instead of a misread.
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
				val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
				val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
				val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
				val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
				val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
				val _result: Business?
				if (_stmt.step()) {
					val _tmpId: String
					_tmpId = _stmt.getText(_columnIndexOfId)
					val _tmpName: String
					_tmpName = _stmt.getText(_columnIndexOfName)
					val _tmpPhone: String
					_tmpPhone = _stmt.getText(_columnIndexOfPhone)
					val _tmpAddress: String
					_tmpAddress = _stmt.getText(_columnIndexOfAddress)
					val _tmpCreatedAt: Long
					_tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
					val _tmpLastUpdated: Long
					_tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
					val _tmpIsDeleted: Boolean
					val _tmp: Int
					// Any nonzero value maps to true. Because the query requires isDeleted = 0,
					// every row mapped here gets false.
					_tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
					_tmpIsDeleted = _tmp != 0
					_result = Business(
					    id = _tmpId,
					    name = _tmpName,
					    phone = _tmpPhone,
					    address = _tmpAddress,
					    createdAt = _tmpCreatedAt,
					    lastUpdated = _tmpLastUpdated,
					    isDeleted = _tmpIsDeleted,
					)
				} else {
					_result = null
				}
				_result
			} finally {
				// Closing in finally releases the statement even when binding or mapping throws.
				_stmt.close()
			}
		}
	}

	public override fun getAllBusinesses(): Flow<List<Business>> {
		val _sql: String = "SELECT * FROM businesses WHERE isDeleted = 0 ORDER BY createdAt ASC"
		// Re-runs on every change to businesses and emits a new list each time.
		return createFlow(__db, false, arrayOf("businesses")) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
				val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
				val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
				val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
				val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
				val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
				val _result: MutableList<Business> = mutableListOf()
				// step() returns false once the rows run out. An empty table therefore yields an
				// empty list, not null.
				while (_stmt.step()) {
					val _item: Business
					val _tmpId: String
					_tmpId = _stmt.getText(_columnIndexOfId)
					val _tmpName: String
					_tmpName = _stmt.getText(_columnIndexOfName)
					val _tmpPhone: String
					_tmpPhone = _stmt.getText(_columnIndexOfPhone)
					val _tmpAddress: String
					_tmpAddress = _stmt.getText(_columnIndexOfAddress)
					val _tmpCreatedAt: Long
					_tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
					val _tmpLastUpdated: Long
					_tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
					val _tmpIsDeleted: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
					_tmpIsDeleted = _tmp != 0
					_item = Business(
					    id = _tmpId,
					    name = _tmpName,
					    phone = _tmpPhone,
					    address = _tmpAddress,
					    createdAt = _tmpCreatedAt,
					    lastUpdated = _tmpLastUpdated,
					    isDeleted = _tmpIsDeleted,
					)
					_result.add(_item)
				}
				// Rows come back by createdAt ascending. SQL leaves the relative order of equal
				// createdAt values unspecified.
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	public override suspend fun getAllBusinessesSync(): List<Business> {
		val _sql: String = "SELECT * FROM businesses WHERE isDeleted = 0"
		// The arguments true and false mean a read-only call with no transaction. It returns one
		// snapshot that is not observed, and with no ORDER BY the row order is unspecified.
		return performSuspending(__db, true, false) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
				val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
				val _columnIndexOfPhone: Int = getColumnIndexOrThrow(_stmt, "phone")
				val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_stmt, "address")
				val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
				val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
				val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
				val _result: MutableList<Business> = mutableListOf()
				while (_stmt.step()) {
					val _item: Business
					val _tmpId: String
					_tmpId = _stmt.getText(_columnIndexOfId)
					val _tmpName: String
					_tmpName = _stmt.getText(_columnIndexOfName)
					val _tmpPhone: String
					_tmpPhone = _stmt.getText(_columnIndexOfPhone)
					val _tmpAddress: String
					_tmpAddress = _stmt.getText(_columnIndexOfAddress)
					val _tmpCreatedAt: Long
					_tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
					val _tmpLastUpdated: Long
					_tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
					val _tmpIsDeleted: Boolean
					val _tmp: Int
					_tmp = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
					_tmpIsDeleted = _tmp != 0
					_item = Business(
					    id = _tmpId,
					    name = _tmpName,
					    phone = _tmpPhone,
					    address = _tmpAddress,
					    createdAt = _tmpCreatedAt,
					    lastUpdated = _tmpLastUpdated,
					    isDeleted = _tmpIsDeleted,
					)
					_result.add(_item)
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * The timestamp reaches this method already resolved, either from the caller or from the
	 * interface default.
	 */
	public override suspend fun markBusinessDeleted(businessId: String, timestamp: Long): Unit = performSuspending(__db, false, true) { _connection ->
		val _sql: String = "UPDATE businesses SET isDeleted = 1, lastUpdated = ? WHERE id = ?"
		val _stmt: SQLiteStatement = _connection.prepare(_sql)
		try {
			var _argIndex: Int = 1
			// Parameters are bound in placeholder order: index 1 is lastUpdated and index 2 is the
			// id in the WHERE clause.
			_stmt.bindLong(_argIndex, timestamp)
			_argIndex = 2
			_stmt.bindText(_argIndex, businessId)
			// One step executes the UPDATE. An unknown id changes no rows and raises no error.
			_stmt.step()
		} finally {
			_stmt.close()
		}
	}

	public companion object {
		/**
		 * Returns an empty list because every Business column binds directly as text or an
		 * integer, with no type converter.
		 */
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
