/*
 * Tests Nearby sync between the app's own database and otherPhone, a second Room database in the
 * same app that plays the joining phone through its own NearbySyncManager while the app's
 * SyncFragment hosts. The main test seeds overlapping rows with different lastUpdated values,
 * refuses one connection and accepts a second, then checks both databases. A second test shows
 * that hosting or joining is refused without permissions or location services. otherPhone is
 * opened in setUp and closed after each test.
 */
package com.belvira

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.room.Room
import com.belvira.data.AppDatabase
import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType.GAVE
import com.belvira.data.sync.NearbySyncManager
import com.belvira.data.sync.SyncState
import com.belvira.ui.SyncFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private lateinit var activity: MainActivity
    private lateinit var otherPhone: AppDatabase
    /**
     * Granted to the app before the main test hosts; without them, hosting only shows the
     * permission toast.
     */
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.NEARBY_WIFI_DEVICES
    )

    @Before
    fun setUp() {
        resetApp()
        otherPhone = Room.databaseBuilder(app, AppDatabase::class.java, "other_phone").build()
    }

    @After
    fun tearDown() = otherPhone.close()

    private fun openSyncScreen() {
        activity = launchApp()
        activity.menu(R.id.action_settings)
        activity.screen().requireView().findViewById<View>(R.id.cardSyncData).click()
        waitFor("sync screen") { activity.screen() is SyncFragment }
    }

    private fun view(id: Int): View = activity.screen().requireView().findViewById(id)
    private fun confirmations() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
    private fun status() = (view(R.id.tvStatusBadgeTitle) as TextView).text.toString() to (view(R.id.textSyncStatus) as TextView).text.toString()

    @Test
    fun theJoiningPhoneGetsTheHostsSelectedBusinessAndTheLaterRowWinsOnBothSides() {
        val repo = repository()
        // lastUpdated settles conflicts: on both sides the row with the larger value is kept.
        val shop = Business(id = "shop", name = "Ravi Cable", lastUpdated = 10)
        val asha = Customer(id = "asha", businessId = "shop", name = "Asha", lastUpdated = 10)
        // Bala: host 1000 against other 2000, so "Bala (new)" wins; Chitra: host 3000 against
        // other 500, so "Chitra (new)" wins.
        val balaOld = Customer(id = "bala", businessId = "shop", name = "Bala (old)", lastUpdated = 1_000)
        val chitraNew = Customer(id = "chitra", businessId = "shop", name = "Chitra (new)", lastUpdated = 3_000)
        runBlocking {
            repo.insertBusiness(shop)
            // Ravi Mobiles and its customer Dinesh belong to a business that is not selected, so
            // they must not reach the other phone.
            repo.insertBusiness(Business(id = "mobiles", name = "Ravi Mobiles"))
            repo.setActiveBusinessId("shop")
            listOf(asha, balaOld, chitraNew).forEach { repo.insertCustomer(it) }
            repo.insertTransaction(Transaction(id = "t1", businessId = "shop", customerId = "asha", amount = 450.0, type = GAVE, note = "Cable Bill"))
            repo.insertCustomer(Customer(id = "mobile-buyer", businessId = "mobiles", name = "Dinesh"))
            // Enough customers that the data is larger than one 32 KB bytes payload
            repeat(300) { repo.insertCustomer(Customer(id = "bulk$it", businessId = "shop", name = "Customer $it", lastUpdated = 10)) }
            // The other phone knows the shop too, with Bala changed later and Chitra earlier
            otherPhone.businessDao().insertBusiness(shop)
            otherPhone.customerDao().insertCustomer(balaOld.copy(name = "Bala (new)", lastUpdated = 2_000))
            otherPhone.customerDao().insertCustomer(chitraNew.copy(name = "Chitra (old)", lastUpdated = 500))
        }
        shadowOf(app).grantPermissions(*permissions)
        // Location services must be on too, or hosting is refused.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
        openSyncScreen()
        // The active business, shop, is the one selected for syncing.
        waitFor("active business selected") { (view(R.id.tvSelectedBusinessesTitle) as TextView).text.toString() == "Syncing 'Ravi Cable'" }

        view(R.id.btnHostSync).click()
        waitFor("hosting") { status() == ("HOSTING SYNC" to "Hosting sync... Waiting for connections.") }

        // Each phone asks its user to check the same code; a refusal on either side merges nothing
        val joiner = NearbySyncManager(activity, otherPhone)
        joiner.startJoining(listOf("shop"))
        waitFor("both asked") { confirmations().size == 2 }
        val (hostAsks, joinerAsks) = confirmations()
        // Both sides show the same code, so the two messages must match.
        assertEquals(message(hostAsks), message(joinerAsks))
        hostAsks.getButton(DialogInterface.BUTTON_NEGATIVE).click()
        joinerAsks.getButton(DialogInterface.BUTTON_NEGATIVE).click()
        // Both the host's screen and the joiner's state must report the rejection.
        waitFor("refused") { status() == ("SYNC ERROR" to "Connection rejected.") && joiner.syncState.value == SyncState.Error("Connection rejected.") }
        // After the refusal the other phone still holds only its own two customers.
        assertEquals(listOf("bala", "chitra"), runBlocking { otherPhone.customerDao().getAllCustomersSyncAll().map { it.id }.sorted() })

        // Both sides stop before the second attempt.
        view(R.id.btnStopSync).click()
        joiner.stopAll()
        view(R.id.btnHostSync).click()
        joiner.startJoining(listOf("shop"))
        waitFor("both asked again") { confirmations().size == 2 }
        confirmations().forEach { it.getButton(DialogInterface.BUTTON_POSITIVE).click() }
        waitFor("joiner merged") { joiner.syncState.value is SyncState.Success }
        waitFor("host merged") { status().first == "SYNC COMPLETED" }

        runBlocking {
            val theirs = otherPhone.customerDao().getAllCustomersSyncAll().associate { it.id to it.name }
            // 303 = Asha, Bala, Chitra and the 300 bulk customers; Dinesh is left out.
            assertEquals(303, theirs.size)
            assertEquals(mapOf("asha" to "Asha", "bala" to "Bala (new)", "chitra" to "Chitra (new)"), theirs.filterKeys { !it.startsWith("bulk") })
            assertEquals(listOf("Ravi Cable"), otherPhone.businessDao().getAllBusinessesSync().map { it.name })
            assertEquals(listOf(450.0), otherPhone.transactionDao().getAllTransactionsSyncAll().map { it.amount })
            val mine = repository().customerDao.getAllCustomersSyncAll().associate { it.id to it.name }
            // The host also takes "Bala (new)" and keeps "Chitra (new)".
            assertEquals("Bala (new)" to "Chitra (new)", mine["bala"] to mine["chitra"])
        }

        // The other phone leaves: the host reports it
        joiner.stopAll()
        waitFor("disconnected") { status() == ("SYNC ERROR" to "Disconnected from peer.") }
    }

    @Test
    fun missingPermissionsOrLocationServicesStopHosting() {
        val repo = repository()
        repo.setActiveBusinessId(runBlocking { repo.insertBusiness(Business(name = "Shop")) })
        openSyncScreen()
        // With no permissions granted, hosting is refused with a toast.
        view(R.id.btnHostSync).click()
        assertEquals("Permissions required for Nearby Sync", toast())

        shadowOf(app).grantPermissions(*permissions)
        // Permissions granted but location off: joining is refused too and the status stays IDLE.
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        view(R.id.btnJoinSync).click()
        assertEquals("Location Services (GPS) must be turned on for Nearby Sync", toast())
        assertEquals("IDLE", status().first)
    }
}
