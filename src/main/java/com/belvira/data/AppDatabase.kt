/*
 * Defines the Room database at schema version 7, holding businesses, customers, transactions and
 * message templates, and hands out one shared instance per process. getDatabase builds that
 * instance lazily under a lock. It registers migrations that step an on-device database from
 * version 4 through 5, 6 and 7, and it wipes and recreates the database only when the stored
 * version is newer than 7. Each time the database opens, a callback launches a background
 * coroutine that seeds four predefined message templates if the template table is empty. The
 * migrations run as a chain, and each one expects the tables left by the step before it.
 */
package com.belvira.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.belvira.data.dao.BusinessDao
import com.belvira.data.dao.CustomerDao
import com.belvira.data.dao.MessageTemplateDao
import com.belvira.data.dao.TransactionDao
import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.MessageTemplate
import com.belvira.data.model.Transaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * After migrating, Room checks the resulting tables against these entities, so every column
 * created or added by the migrations below has to line up with the entity fields. No schema JSON
 * is written because exportSchema is false.
 */
@Database(
    entities = [
        Business::class,
        Customer::class, 
        Transaction::class, 
        MessageTemplate::class
    ], 
    version = 7, 
    exportSchema = false
)
/**
 * Room generates the subclass that implements these DAO accessors, and callers reach them through
 * the shared instance returned by getDatabase.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun businessDao(): BusinessDao
    abstract fun customerDao(): CustomerDao
    abstract fun transactionDao(): TransactionDao
    abstract fun messageTemplateDao(): MessageTemplateDao

    companion object {
        /**
         * The volatile field makes the write inside the synchronized block visible to threads that
         * read INSTANCE outside the lock in getDatabase.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Moving from 4 to 5 copies no rows, because all three tables are dropped and recreated
         * empty, so every customer, transaction and template stored at version 4 is gone
         * afterwards.
         */
        val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Drop old tables
                db.execSQL("DROP TABLE IF EXISTS `transactions`")
                db.execSQL("DROP TABLE IF EXISTS `customers`")
                db.execSQL("DROP TABLE IF EXISTS `message_templates`")

                // Create tables with the new schema
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `customers` (" +
                    "`id` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`phone` TEXT NOT NULL, " +
                    "`address` TEXT NOT NULL, " +
                    "`cardNo` TEXT NOT NULL, " +
                    "`templateId` TEXT, " +
                    "`createdAt` INTEGER NOT NULL, " +
                    "`lastUpdated` INTEGER NOT NULL, " +
                    "`isDeleted` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))"
                )

                // The transactions table is created after customers because its foreign key names
                // customers. ON DELETE CASCADE removes a customer's transactions together with the
                // customer when SQLite enforces foreign keys.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `transactions` (" +
                    "`id` TEXT NOT NULL, " +
                    "`customerId` TEXT NOT NULL, " +
                    "`amount` REAL NOT NULL, " +
                    "`type` TEXT NOT NULL, " +
                    "`note` TEXT NOT NULL, " +
                    "`timestamp` INTEGER NOT NULL, " +
                    "`lastUpdated` INTEGER NOT NULL, " +
                    "`isDeleted` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`), " +
                    "FOREIGN KEY(`customerId`) REFERENCES `customers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)"
                )
                // This index on the foreign key column speeds per-customer lookups and the cascade
                // check that runs when a customer row is deleted.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_customerId` ON `transactions` (`customerId`)")

                 // Template flags isActive and isPredefined are stored as 0/1 integers. This table
                 // has no foreign keys, so its creation order does not matter.
                 db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `message_templates` (" +
                    "`id` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`transactionTemplate` TEXT NOT NULL, " +
                    "`summaryTemplate` TEXT NOT NULL, " +
                    "`isActive` INTEGER NOT NULL, " +
                    "`isPredefined` INTEGER NOT NULL, " +
                    "`lastUpdated` INTEGER NOT NULL, " +
                    "`isDeleted` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))"
                )
            }
        }

        /**
         * SQLite cannot add a foreign-key column to an existing table, so customers and
         * transactions are each rebuilt. The steps are create a _new table, copy the rows, drop
         * the old table and rename. For example, customer row ('c1', 'Asha', ...) becomes ('c1',
         * 'default_business', 'Asha', ...).
         */
        val MIGRATION_5_6 = object : Migration(5, 6) {
            // The order is required. The default business row must exist before customers are
            // copied, because every copied customer points at it, and customers must be rebuilt
            // before transactions_new, whose foreign key names customers.
            override fun migrate(db: SupportSQLiteDatabase) {
                // 1. Create businesses table
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `businesses` (" +
                    "`id` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`phone` TEXT NOT NULL, " +
                    "`address` TEXT NOT NULL, " +
                    "`createdAt` INTEGER NOT NULL, " +
                    "`lastUpdated` INTEGER NOT NULL, " +
                    "`isDeleted` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))"
                )

                // 2. Insert default business for existing data
                db.execSQL(
                    "INSERT INTO `businesses` (`id`, `name`, `phone`, `address`, `createdAt`, `lastUpdated`, `isDeleted`) " +
                    "VALUES ('default_business', 'My Business', '', '', 0, 0, 0)"
                )

                // 3. Migrate customers table
                // Create new customers table with businessId
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `customers_new` (" +
                    "`id` TEXT NOT NULL, " +
                    "`businessId` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`phone` TEXT NOT NULL, " +
                    "`address` TEXT NOT NULL, " +
                    "`cardNo` TEXT NOT NULL, " +
                    "`templateId` TEXT, " +
                    "`createdAt` INTEGER NOT NULL, " +
                    "`lastUpdated` INTEGER NOT NULL, " +
                    "`isDeleted` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`), " +
                    "FOREIGN KEY(`businessId`) REFERENCES `businesses`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)"
                )
                // Copy data to new table
                db.execSQL(
                    "INSERT INTO `customers_new` (`id`, `businessId`, `name`, `phone`, `address`, `cardNo`, `templateId`, `createdAt`, `lastUpdated`, `isDeleted`) " +
                    "SELECT `id`, 'default_business', `name`, `phone`, `address`, `cardNo`, `templateId`, `createdAt`, `lastUpdated`, `isDeleted` FROM `customers`"
                )
                // Replace old table
                db.execSQL("DROP TABLE `customers`")
                // The index is created after the rename, so it is attached to the final customers
                // table under the name it keeps from then on.
                db.execSQL("ALTER TABLE `customers_new` RENAME TO `customers`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_customers_businessId` ON `customers` (`businessId`)")

                // 4. Migrate transactions table
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `transactions_new` (" +
                    "`id` TEXT NOT NULL, " +
                    "`businessId` TEXT NOT NULL, " +
                    "`customerId` TEXT NOT NULL, " +
                    "`amount` REAL NOT NULL, " +
                    "`type` TEXT NOT NULL, " +
                    "`note` TEXT NOT NULL, " +
                    "`timestamp` INTEGER NOT NULL, " +
                    "`lastUpdated` INTEGER NOT NULL, " +
                    "`isDeleted` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`), " +
                    "FOREIGN KEY(`customerId`) REFERENCES `customers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, " +
                    "FOREIGN KEY(`businessId`) REFERENCES `businesses`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)"
                )
                // Every existing transaction gets the same 'default_business' id and keeps its
                // customerId, so a transaction and its customer belong to the same business after
                // this step.
                db.execSQL(
                    "INSERT INTO `transactions_new` (`id`, `businessId`, `customerId`, `amount`, `type`, `note`, `timestamp`, `lastUpdated`, `isDeleted`) " +
                    "SELECT `id`, 'default_business', `customerId`, `amount`, `type`, `note`, `timestamp`, `lastUpdated`, `isDeleted` FROM `transactions`"
                )
                // Dropping the old transactions table also removes its customerId index, which is
                // why both indexes are created again after the rename.
                db.execSQL("DROP TABLE `transactions`")
                db.execSQL("ALTER TABLE `transactions_new` RENAME TO `transactions`")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_customerId` ON `transactions` (`customerId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_businessId` ON `transactions` (`businessId`)")
            }
        }

        /**
         * Adding a NOT NULL column with ALTER TABLE needs a default value, so every existing
         * customer receives an empty idNo rather than the step failing.
         */
        val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `customers` ADD COLUMN `idNo` TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * The application context is passed so the singleton never holds on to an activity. The
         * migrations chain together: a version 5 database runs 5→6 and then 6→7. A database newer
         * than 7 is dropped and recreated. A version with no migration path, such as 3, makes Room
         * throw when the database is opened.
         */
        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "belvira_database"
                )
                .addMigrations(MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7)
                .fallbackToDestructiveMigrationOnDowngrade(true)
                .addCallback(DatabaseCallback())
                .build()
                // The instance is stored before it is returned, so later calls take the fast path
                // and the open callback can reach the database through INSTANCE.
                INSTANCE = instance
                instance
            }
        }

        /**
         * Room calls onOpen each time it opens the underlying database, including right after
         * creation or migration, so the seeding check below runs on every open.
         */
        private class DatabaseCallback : RoomDatabase.Callback() {
            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                // Seeding goes through the DAO of the shared instance on an IO coroutine, so the
                // thread that opened the database is not blocked. If INSTANCE is still null,
                // nothing is seeded on that open.
                INSTANCE?.let { database ->
                    CoroutineScope(Dispatchers.IO).launch {
                        populateDefaultTemplates(database.messageTemplateDao())
                    }
                }
            }
        }

        /**
         * The count check keeps seeding from repeating. With 0 templates all four defaults are
         * inserted, and with one or more templates of any kind nothing is inserted. The texts keep
         * their {name}, {amount}, {type}, {note} and {balance} placeholders, and only the first
         * default starts out active.
         */
        private suspend fun populateDefaultTemplates(dao: MessageTemplateDao) {
            if (dao.getTemplateCount() == 0) {
                val defaults = listOf(
                    MessageTemplate(
                        title = "Standard Business",
                        transactionTemplate = "Dear {name}, a transaction of ₹{amount} ({type}) has been recorded in BelviRa.{note} {balance} Thank you!",
                        summaryTemplate = "Dear {name}, here is your account summary from BelviRa: {balance}. Please contact us for any details.",
                        isActive = true,
                        isPredefined = true
                    ),
                    MessageTemplate(
                        title = "Polite & Friendly",
                        transactionTemplate = "Hi {name}! A transaction of ₹{amount} ({type}) was recorded for your account.{note} {balance} Thanks for choosing us!",
                        summaryTemplate = "Hi {name}, hope you are well! Quick summary of your account: {balance}. Let us know if you need any help!",
                        isActive = false,
                        isPredefined = true
                    ),
                    MessageTemplate(
                        title = "Formal Notice",
                        transactionTemplate = "Notice: Transaction of ₹{amount} ({type}) posted to account of {name}.{note} {balance}",
                        summaryTemplate = "Statement for {name}: {balance}. Kindly review and arrange settlement at your earliest convenience.",
                        isActive = false,
                        isPredefined = true
                    ),
                    MessageTemplate(
                        title = "Short & Direct (SMS)",
                        transactionTemplate = "BelviRa: ₹{amount} ({type}) recorded for {name}. {balance}",
                        summaryTemplate = "BelviRa Update: {name}, {balance}.",
                        isActive = false,
                        isPredefined = true
                    )
                )
                // All four defaults are written in a single batch call.
                dao.insertTemplates(defaults)
            }
        }
    }
}
