/*
 * Drives the running app's backup screen through Robolectric and checks what ends up on disk and
 * in the repository. Each test starts from resetApp and seeds data through the repository. It then
 * opens the screen from the settings menu, answers the list dialogs and the file picker as a user
 * would, and waits for the resulting toast. Exported files are parsed back with Gson as
 * SyncPayload. The auto-backup test runs AutoBackupWorker directly instead of waiting for its
 * scheduled time.
 */
package com.belvira

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType.GAVE
import com.belvira.data.model.TransactionType.GOT
import com.belvira.data.sync.SyncPayload
import com.belvira.ui.DataBackupSettingsFragment
import com.belvira.util.BelviRaPreferences
import com.belvira.util.backup.AutoBackupScheduler
import com.belvira.util.backup.AutoBackupWorker
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        resetApp()
    }

    private fun openBackupScreen() {
        activity = launchApp()
        activity.menu(R.id.action_settings)
        activity.screen().requireView().findViewById<View>(R.id.cardDataBackup).click()
        waitFor("backup screen") { activity.screen() is DataBackupSettingsFragment }
    }

    private fun view(id: Int): View = activity.screen().requireView().findViewById(id)

    private fun chooseItem(index: Int) {
        val dialog = latestAppCompatDialog()
        dialog.listView.performItemClick(dialog.listView, index, index.toLong())
        settle(100)
    }

    @Test
    fun twoExportedBusinessesAreRestoredIntoANewApp() {
        val repo = repository()
        runBlocking {
            // Seeds two businesses. Each has one customer given the listed amount (GAVE) and
            // another who paid 20 (GOT). Each business is made active in turn, so the second ends
            // up active.
            for ((name, amount) in listOf("Ravi Cable" to 500.0, "Ravi Mobiles" to 80.0)) {
                val biz = repo.insertBusiness(Business(name = name))
                val c1 = repo.insertCustomer(Customer(businessId = biz, name = "$name buyer", phone = "123"))
                val c2 = repo.insertCustomer(Customer(businessId = biz, name = "$name client"))
                repo.insertTransaction(Transaction(businessId = biz, customerId = c1, amount = amount, type = GAVE, note = "Cable Bill"))
                repo.insertTransaction(Transaction(businessId = biz, customerId = c2, amount = 20.0, type = GOT))
                repo.setActiveBusinessId(biz)
            }
        }
        openBackupScreen()
        // One file per business: the loop exports business 0 to the first file and business 1 to
        // the second.
        val files = (0..1).map { File(app.cacheDir, "export$it.json") }
        files.forEachIndexed { index, file ->
            view(R.id.cardBackupBusiness).click()
            chooseItem(0) // Export
            chooseItem(index) // which business
            activity.answerPicker(Uri.fromFile(file))
            waitFor("export written") { file.length() > 0 && toast() == "Backup exported successfully!" }
        }
        // Each file must hold exactly one business, in insertion order, with its two customers;
        // single() fails if a file holds more than one.
        val exported = files.map { Gson().fromJson(it.readText(), SyncPayload::class.java) }
        assertEquals(listOf("Ravi Cable", "Ravi Mobiles"), exported.map { it.businesses.single().name })
        assertEquals(listOf(2, 2), exported.map { it.customers.size })

        // A new phone: first run, its own business created, then both files restored
        resetApp()
        val fresh = repository()
        // The fresh install gets its own active business first, so the restores must add
        // businesses alongside it rather than replace it.
        fresh.setActiveBusinessId(runBlocking { fresh.insertBusiness(Business(name = "New Phone")) })
        openBackupScreen()
        for (file in files) {
            view(R.id.cardBackupBusiness).click()
            chooseItem(1) // Restore
            activity.answerPicker(Uri.fromFile(file))
            // The toast expected after a restore is the name of the business inside that file.
            waitFor("restored") { toast() == Gson().fromJson(file.readText(), SyncPayload::class.java).businesses.single().name }
        }
        runBlocking {
            assertEquals(setOf("New Phone", "Ravi Cable", "Ravi Mobiles"), fresh.getAllBusinesses().first().map { it.name }.toSet())
            val cable = fresh.getAllBusinesses().first().single { it.name == "Ravi Cable" }
            fresh.setActiveBusinessId(cable.id)
            // Balances are GAVE minus GOT per customer: 500 given reads 500.0 and 20 received
            // reads -20.0. This shows that both entries and their types survived the round trip.
            assertEquals(
                mapOf("Ravi Cable buyer" to 500.0, "Ravi Cable client" to -20.0),
                fresh.allCustomersWithBalance.first().associate { it.customer.name to it.netBalance }
            )
        }
    }

    @Test
    fun anEmptyOrUnreadableBackupIsReportedNotThrown() {
        repository().let { it.setActiveBusinessId(runBlocking { it.insertBusiness(Business(name = "Shop")) }) }
        openBackupScreen()
        // An empty file must produce the exact message. For malformed text, a null message means
        // only the "Restore failed: " prefix is checked.
        for ((content, message) in listOf("" to "Invalid JSON file", "{not json" to null)) {
            val file = File(app.cacheDir, "bad.json").apply { writeText(content) }
            view(R.id.cardBackupBusiness).click()
            chooseItem(1)
            activity.answerPicker(Uri.fromFile(file))
            waitFor("reported") { message?.let { toast() == it } ?: (toast()?.startsWith("Restore failed: ") == true) }
        }
    }

    @Test
    fun customersAreImportedFromAnotherAppsSpreadsheet() {
        val repo = repository()
        repo.setActiveBusinessId(runBlocking { repo.insertBusiness(Business(name = "Shop")) })
        openBackupScreen()

        fun import(file: File) {
            view(R.id.cardImportExternalApp).click()
            chooseItem(0) // the supported app
            activity.answerPicker(Uri.fromFile(file))
        }
        import(xlsx(File(app.cacheDir, "empty.xlsx"), emptyList()))
        waitFor("empty refused") { toast() == "Import failed: No customers found in the import file." }

        import(xlsx(File(app.cacheDir, "customers.xlsx"), listOf(
            listOf("Customer backup 18 Dec 2026"),
            listOf("Name", "Mobile Number", "Balance"),
            listOf("Asha", "919840012345.0", -500.0),
            listOf("Bala 9876543210", "", 250.5),
            listOf("Chitra", "98400 11111", 0)
        ), inlineFrom = 4)) // Chitra's row holds its text in the cells
        // Only the three data rows count as customers; the title line and the header row do not.
        waitFor("imported") { toast() == "Successfully imported 3 customers from OkCredit!" }
        // Maps each customer to its phone and balance so one assertion compares both.
        val rows = runBlocking { repo.allCustomersWithBalance.first() }.associate { it.customer.name to (it.customer.phone to it.netBalance) }
        // Balances arrive with the sign flipped: -500 becomes 500.0 owed and 250.5 becomes -250.5.
        // A trailing .0 is dropped from the phone and so are spaces, and when the phone cell is
        // empty the number in the name is used.
        assertEquals(
            mapOf("Asha" to ("919840012345" to 500.0), "Bala 9876543210" to ("9876543210" to -250.5), "Chitra" to ("9840011111" to 0.0)),
            rows
        )
        // Whatever transactions the import creates, they all carry one and the same note.
        val notes = runBlocking { repo.transactionDao.getAllTransactionsSyncAll() }.map { it.note }.distinct()
        assertEquals(listOf("Imported from OkCredit"), notes)
    }

    @Test
    fun autoBackupIsScheduledWritesAndPrunesFilesAndStopsWhenTurnedOff() {
        val repo = repository()
        runBlocking {
            val biz = repo.insertBusiness(Business(name = "Shop"))
            repo.setActiveBusinessId(biz)
            repo.insertCustomer(Customer(businessId = biz, name = "Asha"))
        }
        val backups = app.getExternalFilesDir("backups")!!.apply { mkdirs() }
        // Eight old auto-backups get rising modification times, 1,000,000 ms for i = 0 up to
        // 8,000,000 for i = 7. A non-backup text file sits beside them, and pruning must leave it
        // alone.
        repeat(8) { i -> File(backups, "AutoBackup_2026010${i}_000000.json").apply { writeText("{}"); setLastModified(1_000_000L * (i + 1)) } }
        File(backups, "notes.txt").writeText("kept")

        openBackupScreen()
        val switch = view(R.id.switchAutoBackup) as SwitchMaterial
        assertEquals("Disabled", (view(R.id.tvAutoBackupSubtitle) as TextView).text.toString())
        switch.click() // WorkManager starts from the app's own configuration
        fun autoBackupWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(AutoBackupScheduler.WORK_NAME).get().single()
        val info = autoBackupWork()
        assertEquals(WorkInfo.State.ENQUEUED, info.state)
        // The initial delay must match the time until midnight within a minute, since the two
        // values are computed moments apart.
        assertEquals(AutoBackupScheduler.calculateInitialDelayUntilMidnight().toDouble(), info.initialDelayMillis.toDouble(), 60_000.0)
        waitFor("subtitle") { (view(R.id.tvAutoBackupSubtitle) as TextView).text.toString() == "Enabled • Scheduled for midnight" }

        // Midnight comes: the worker runs
        runBlocking { TestListenableWorkerBuilder<AutoBackupWorker>(app).build().doWork() }
        // The worker records the time of its run in preferences.
        assertTrue(BelviRaPreferences.getInstance(app).lastAutoBackupTime.value > 0)
        val kept = backups.listFiles()!!.map { it.name }.sorted()
        // Eight old backups plus the new one plus notes.txt make ten files. Eight remain, so the
        // run keeps seven backups and the text file and drops the two with the oldest modification
        // times (i = 0 and 1).
        assertEquals(8, kept.size)
        assertTrue("notes.txt" in kept && "AutoBackup_20260100_000000.json" !in kept && "AutoBackup_20260101_000000.json" !in kept)
        // The file with the latest modification time is the one just written, and it must hold the
        // seeded customer.
        val newest = backups.listFiles()!!.maxBy { it.lastModified() }
        assertEquals("Asha", Gson().fromJson(newest.readText(), SyncPayload::class.java).customers.single().name)

        // A restart with the setting on starts WorkManager again without a crash; the work stays enqueued
        resetApp()
        (app as BelviRaApp).onCreate()
        // Calling onCreate again after resetApp mimics a restart. single() then requires that
        // exactly one unique work entry exists and that it is still enqueued.
        openBackupScreen()
        assertEquals(WorkInfo.State.ENQUEUED, autoBackupWork().state)
        waitFor("last backup shown") { (view(R.id.tvAutoBackupSubtitle) as TextView).text.startsWith("Enabled • Last backup: ") }

        // Turned off: the work is cancelled, and a run writes nothing
        (view(R.id.switchAutoBackup) as SwitchMaterial).click()
        // Turning the switch off cancels the unique work at once.
        assertEquals(WorkInfo.State.CANCELLED, autoBackupWork().state)
        val before = backups.listFiles()!!.size
        runBlocking { TestListenableWorkerBuilder<AutoBackupWorker>(app).build().doWork() }
        // With the setting off, running the worker directly adds no file.
        assertEquals(before, backups.listFiles()!!.size)
    }
}
