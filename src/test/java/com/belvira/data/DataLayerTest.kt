/*
 * Checks the Room-backed repository on a fresh database for each test. It covers net balances and
 * totals built from GAVE and GOT entries, and what deleting an entry, a customer or a business
 * takes along. It also covers which business an insert lands in when its id is blank or unknown,
 * seeding the message templates once, and opening database files written at schema versions 4, 5
 * and 6. Each test calls the suspending repository methods inside runBlocking and reads each
 * Flow's first value as the current state. The migration tests write the old file under the app's
 * database name before anything opens AppDatabase.
 */
package com.belvira.data

import android.database.sqlite.SQLiteDatabase
import com.belvira.app
import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType.GAVE
import com.belvira.data.model.TransactionType.GOT
import com.belvira.repository
import com.belvira.resetApp
import com.belvira.util.BelviRaPreferences
import com.belvira.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    @Before
    fun setUp() = resetApp()

    @Test
    fun balancesFollowEntriesAndSoftDeletesLeaveEveryTotal() = runBlocking {
        val repo = repository()
        val biz = repo.insertBusiness(Business(name = "Shop"))
        repo.setActiveBusinessId(biz)
        val asha = repo.insertCustomer(Customer(businessId = biz, name = "Asha"))
        val bala = repo.insertCustomer(Customer(businessId = biz, name = "Bala"))
        repo.insertTransaction(Transaction(businessId = biz, customerId = asha, amount = 500.0, type = GAVE))
        repo.insertTransaction(Transaction(businessId = biz, customerId = asha, amount = 200.0, type = GOT))
        val balaDue = Transaction(businessId = biz, customerId = bala, amount = 80.0, type = GAVE)
        repo.insertTransaction(balaDue)
        repo.insertTransaction(Transaction(businessId = biz, customerId = bala, amount = 100.0, type = GOT))

        // Net balance is gave minus got per customer: Asha 500 − 200 = 300, Bala 80 − 100 = −20.
        val balances = repo.allCustomersWithBalance.first().associate { it.customer.name to it.netBalance }
        assertEquals(mapOf("Asha" to 300.0, "Bala" to -20.0), balances)
        // Totals run over all customers: gave 500 + 80 = 580, got 200 + 100 = 300.
        assertEquals(580.0, repo.totalGaveAmount.first(), 0.001)
        assertEquals(300.0, repo.totalGotAmount.first(), 0.001)
        // Only a positive balance counts here, so Bala at −20 is left out of topDebtors.
        assertEquals(listOf("Asha"), repo.topDebtors.first().map { it.customer.name })

        // A deleted entry leaves the balance; a deleted customer takes its entries along.
        repo.deleteTransaction(balaDue)
        // With the 80 GAVE entry gone, Bala keeps only the 100 GOT entry: 0 − 100 = −100.
        assertEquals(-100.0, repo.allCustomersWithBalance.first().single { it.customer.id == bala }.netBalance, 0.001)
        // The customer is read back through getCustomerById before deleting, so the delete gets
        // the stored row.
        repo.deleteCustomer(repo.getCustomerById(asha).first()!!)
        assertEquals(listOf("Bala"), repo.allCustomersWithBalance.first().map { it.customer.name })
        // Asha's 500 went with her and Bala's 80 was deleted earlier, so nothing given remains.
        assertEquals(0.0, repo.totalGaveAmount.first(), 0.001)
        // Bala's 100 GOT is the one entry still counted.
        assertEquals(1, repo.totalTransactionCount.first())
        // After the delete, a lookup by id yields null, not the row.
        assertNull(repo.getCustomerById(asha).first())
    }

    @Test
    fun insertFallsBackToActiveThenFirstThenNewDefaultBusiness() = runBlocking {
        val repo = repository()
        val prefs = BelviRaPreferences.getInstance(app)
        // No business at all: a default one is made and becomes active.
        prefs.setActiveBusinessId("")
        // The customer asks for the blank business id while the active id is blank too, so the
        // insert has to make a business.
        val first = repo.insertCustomer(Customer(businessId = "", name = "First"))
        // The made business has the fixed id default_business, and the next line shows it also
        // became active.
        assertEquals("default_business", repo.getCustomerById(first).first()!!.businessId)
        assertEquals("default_business", prefs.activeBusinessId.value)

        // An unknown business id falls back to the active business.
        val other = repo.insertBusiness(Business(name = "Other"))
        repo.setActiveBusinessId(other)
        // The id missing names no stored business, so the active one, other, is used.
        val second = repo.insertCustomer(Customer(businessId = "missing", name = "Second"))
        assertEquals(other, repo.getCustomerById(second).first()!!.businessId)

        // An active id that names no business falls back to the first business, made active.
        prefs.setActiveBusinessId("gone")
        val entry = repo.insertTransaction(Transaction(businessId = "", customerId = second, amount = 5.0, type = GAVE))
        // Which business counts as first is left to getAllBusinesses, and the test only checks
        // that the same one became active.
        val firstBiz = repo.getAllBusinesses().first().first().id
        assertEquals(firstBiz, prefs.activeBusinessId.value)
        // The entry is read straight from the DAO because the repository's flows are keyed to the
        // active business.
        assertEquals(firstBiz, repo.transactionDao.getAllTransactionsSyncAll().single { it.id == entry }.businessId)
    }

    @Test
    fun deletingTheActiveBusinessMovesToAnotherAndHidesItsData() = runBlocking {
        val repo = repository()
        val prefs = BelviRaPreferences.getInstance(app)
        // The createdAt values 1 and 2 give the two businesses a fixed order.
        val keep = repo.insertBusiness(Business(name = "Keep", createdAt = 1))
        val drop = repo.insertBusiness(Business(name = "Drop", createdAt = 2))
        repo.setActiveBusinessId(drop)
        val c = repo.insertCustomer(Customer(businessId = drop, name = "Chandra"))
        repo.insertTransaction(Transaction(businessId = drop, customerId = c, amount = 40.0, type = GAVE))

        repo.deleteBusiness(repo.getBusinessById(drop).first()!!)
        // Deleting the active business moves the active id to the one left, Keep.
        assertEquals(keep, prefs.activeBusinessId.value)
        assertEquals(listOf("Keep"), repo.getAllBusinesses().first().map { it.name })
        // The counts are taken by the dropped id, so they show its customers and entries no longer
        // count.
        assertEquals(0, repo.customerDao.getTotalCustomerCount(drop).first())
        assertEquals(0.0, repo.transactionDao.getTotalGaveAmount(drop).first(), 0.001)

        repo.deleteBusiness(repo.getBusinessById(keep).first()!!)
        // With no business left, the active id becomes the empty string, not null.
        assertEquals("", prefs.activeBusinessId.value)
    }

    @Test
    fun fourDefaultTemplatesAreSeededOnceWithTheFirstActive() = runBlocking {
        val repo = repository()
        // Seeding runs in the background after the database opens, so the test polls until four
        // templates exist.
        waitFor("seeded templates") { runBlocking { repo.allTemplates.first().size == 4 } }
        assertEquals("Standard Business", repo.activeTemplate.first()!!.title)
        // The second repository opens the same database file after the singletons are dropped, and
        // a second seeding would show as more than four rows.
        resetApp()
        val again = repository()
        again.allTemplates.first()
        // Gives a repeated seed time to land before the count is checked.
        Thread.sleep(300)
        assertEquals(4, again.allTemplates.first().size)
    }

    /**
     * Writes a plain SQLite file under the name AppDatabase opens and stamps its user version, so
     * Room sees an old schema. This must run before getDatabase is first called.
     */
    private fun oldDatabase(version: Int, vararg sql: String) {
        val file = app.getDatabasePath("belvira_database")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            sql.forEach { db.execSQL(it) }
            db.version = version
        }
    }

    @Test
    fun version4DatabaseOpensAsVersion7WithItsRowsDropped() = runBlocking {
        // Nothing is inserted into transactions or message_templates at version 4; the check that
        // follows is that Asha's row is gone once Room opens the file.
        oldDatabase(
            4,
            "CREATE TABLE customers (id TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL)",
            "CREATE TABLE transactions (id TEXT PRIMARY KEY NOT NULL, customerId TEXT NOT NULL, amount REAL NOT NULL)",
            "CREATE TABLE message_templates (id TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL)",
            "INSERT INTO customers VALUES ('c1', 'Asha')"
        )
        val db = AppDatabase.getDatabase(app)
        assertEquals(emptyList<Customer>(), db.customerDao().getAllCustomersSyncAll())
        // Opening it brings the version to 7, so Room ran a path from 4 that drops the rows.
        assertEquals(7, db.openHelper.readableDatabase.version)
    }

    /**
     * Version 5 has no businesses table and no businessId columns, so the migration must add them.
     */
    private val v5 = arrayOf(
        "CREATE TABLE `customers` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, `cardNo` TEXT NOT NULL, `templateId` TEXT, `createdAt` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `transactions` (`id` TEXT NOT NULL, `customerId` TEXT NOT NULL, `amount` REAL NOT NULL, `type` TEXT NOT NULL, `note` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`customerId`) REFERENCES `customers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE INDEX `index_transactions_customerId` ON `transactions` (`customerId`)",
        "CREATE TABLE `message_templates` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `transactionTemplate` TEXT NOT NULL, `summaryTemplate` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `isPredefined` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "INSERT INTO customers VALUES ('c1', 'Asha', '98400', '', 'CARD1', NULL, 1, 1, 0)",
        "INSERT INTO transactions VALUES ('t1', 'c1', 250.0, 'GAVE', 'Cable Bill', 10, 10, 0)"
    )

    /**
     * Version 6 already has businesses and businessId, and its rows sit under default_business.
     */
    private val v6 = arrayOf(
        "CREATE TABLE `businesses` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "INSERT INTO businesses VALUES ('default_business', 'My Business', '', '', 0, 0, 0)",
        "CREATE TABLE `customers` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `name` TEXT NOT NULL, `phone` TEXT NOT NULL, `address` TEXT NOT NULL, `cardNo` TEXT NOT NULL, `templateId` TEXT, `createdAt` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`businessId`) REFERENCES `businesses`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE INDEX `index_customers_businessId` ON `customers` (`businessId`)",
        "CREATE TABLE `transactions` (`id` TEXT NOT NULL, `businessId` TEXT NOT NULL, `customerId` TEXT NOT NULL, `amount` REAL NOT NULL, `type` TEXT NOT NULL, `note` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`customerId`) REFERENCES `customers`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE, FOREIGN KEY(`businessId`) REFERENCES `businesses`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE INDEX `index_transactions_customerId` ON `transactions` (`customerId`)",
        "CREATE INDEX `index_transactions_businessId` ON `transactions` (`businessId`)",
        "CREATE TABLE `message_templates` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `transactionTemplate` TEXT NOT NULL, `summaryTemplate` TEXT NOT NULL, `isActive` INTEGER NOT NULL, `isPredefined` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "INSERT INTO customers VALUES ('c1', 'default_business', 'Asha', '98400', '', 'CARD1', NULL, 1, 1, 0)",
        "INSERT INTO transactions VALUES ('t1', 'default_business', 'c1', 250.0, 'GAVE', 'Cable Bill', 10, 10, 0)"
    )

    private fun assertRowsKeptUnderDefaultBusiness() = runBlocking {
        val repo = repository()
        // The preferences were reset, so the active id must be set before the flows show the
        // migrated rows.
        repo.setActiveBusinessId("default_business")
        // The v5 file has no businesses, so this name must come from the migration.
        assertEquals("My Business", repo.activeBusiness.first()!!.name)
        val asha = repo.allCustomersWithBalance.first().single()
        // The seventh field is "" for both files, a column that neither the v5 nor the v6 schema
        // has.
        assertEquals(Customer("c1", "default_business", "Asha", "98400", "", "CARD1", "", null, 1, 1, false), asha.customer)
        // The one 250 GAVE entry gives a balance of 250 − 0.
        assertEquals(250.0, asha.netBalance, 0.001)
        assertEquals(7, AppDatabase.getDatabase(app).openHelper.readableDatabase.version)
    }

    @Test
    fun version5DatabaseKeepsItsRowsUnderTheDefaultBusiness() {
        oldDatabase(5, *v5)
        assertRowsKeptUnderDefaultBusiness()
    }

    @Test
    fun version6DatabaseGetsAnEmptyIdNo() {
        oldDatabase(6, *v6)
        assertRowsKeptUnderDefaultBusiness()
    }
}
