/*
 * Exercises the home screen end to end: the empty first-run state, the business selector sheet and
 * the customer list. Each test resets the app and seeds data through the repository before
 * launchApp. It then clicks views and polls with waitFor until the screen shows the change. Where
 * the screen cannot show a stored value, the test reads it back from the repository.
 */
package com.belvira

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType.GAVE
import com.belvira.data.model.TransactionType.GOT
import com.belvira.ui.BottomSheetAddBusinessDialogFragment
import com.belvira.ui.BottomSheetAddCustomerDialogFragment
import com.belvira.ui.BusinessSelectionBottomSheet
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Before
    fun setUp() = resetApp()

    /**
     * Searches inside the current fragment's view, not the activity, so toolbar views are looked
     * up on the activity, as toolbarName does.
     */
    private fun MainActivity.view(id: Int): View = screen().requireView().findViewById(id)
    private fun MainActivity.toolbarName() = (findViewById<android.widget.TextView>(R.id.tvToolbarBusinessName)).text.toString()

    @Test
    fun firstRunPromptsForABusinessAndCreatesIt() {
        val activity = launchApp()
        // With no business, the prompt is shown and the summary card stays hidden.
        assertEquals(View.VISIBLE, activity.view(R.id.layoutNoBusiness).visibility)
        assertEquals(View.GONE, activity.view(R.id.cardSummary).visibility)

        activity.view(R.id.btnCreateBusinessStart).click()
        val sheet = activity.dialog<BottomSheetAddBusinessDialogFragment>("BottomSheetAddBusinessDialogFragment")
        val root = sheet.requireView()
        root.findViewById<View>(R.id.btnSaveBusiness).click()
        // Saving with an empty name must not save; the error is set on the TextInputLayout, not on
        // the text field.
        assertEquals("Please enter business name", root.findViewById<TextInputLayout>(R.id.tilBusinessName).error)

        root.findViewById<TextInputEditText>(R.id.etBusinessName).setText("Ravi Cable Network")
        root.findViewById<TextInputEditText>(R.id.etBusinessPhone).setText("98400 12345")
        root.findViewById<TextInputEditText>(R.id.etBusinessAddress).setText("Anna Nagar")
        root.findViewById<View>(R.id.btnSaveBusiness).click()
        waitFor("toolbar name") { activity.toolbarName() == "Ravi Cable Network" }
        val saved = runBlocking { repository().getAllBusinesses().first().single() }
        // Phone and address are stored as typed, spaces included.
        assertEquals("98400 12345" to "Anna Nagar", saved.phone to saved.address)
        assertEquals(View.GONE, activity.view(R.id.layoutNoBusiness).visibility)
        assertEquals(View.VISIBLE, activity.view(R.id.cardSummary).visibility)
    }

    @Test
    fun businessesAreSwitchedEditedAndDeletedFromTheSelector() {
        val repo = repository()
        val (first, second) = runBlocking {
            // createdAt values 1 and 2 fix the selector's order, so the first business is listed
            // first.
            repo.insertBusiness(Business(name = "First Shop", createdAt = 1)) to repo.insertBusiness(Business(name = "Second Shop", createdAt = 2))
        }
        repo.setActiveBusinessId(first)
        val activity = launchApp()
        waitFor("toolbar") { activity.toolbarName() == "First Shop" }

        fun openSelector(): RecyclerView {
            activity.findViewById<View>(R.id.btnBusinessSelector).click()
            val list = activity.dialog<BusinessSelectionBottomSheet>("BusinessSelectionBottomSheet").requireView().findViewById<RecyclerView>(R.id.rvBusinesses)
            waitFor("businesses listed") { list.rows().isNotEmpty() }
            return list
        }
        // Each row must carry exactly one of the two marks; single fails if a row has neither or
        // both.
        fun RecyclerView.marks() = rows().map { row -> row.single { it == "Active" || it == "Tap to select" } }

        // Switch
        var list = openSelector()
        assertEquals(listOf("First Shop", "Second Shop"), list.rows().map { it.first() })
        assertEquals(listOf("Active", "Tap to select"), list.marks())
        // Tapping the second row makes that business active, and the toolbar name shows it.
        list.row(1).click()
        waitFor("switched") { activity.toolbarName() == "Second Shop" }

        // Edit
        list = openSelector()
        // The marks follow the active business, not the row position.
        assertEquals(listOf("Tap to select", "Active"), list.marks())
        list.row(1).findViewById<View>(R.id.btnEditBusiness).click()
        val edit = activity.dialog<BottomSheetAddBusinessDialogFragment>("BottomSheetAddBusinessDialogFragment").requireView()
        assertEquals("Second Shop", edit.findViewById<TextInputEditText>(R.id.etBusinessName).text.toString())
        edit.findViewById<TextInputEditText>(R.id.etBusinessName).setText("Second Store")
        edit.findViewById<View>(R.id.btnSaveBusiness).click()
        waitFor("renamed") { activity.toolbarName() == "Second Store" }

        // Delete the active one: the other becomes active
        list.row(1).findViewById<View>(R.id.btnDeleteBusiness).click()
        // Deleting asks for confirmation, and the positive button confirms it.
        latestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).click()
        waitFor("moved to the other business") { activity.toolbarName() == "First Shop" }
        // Afterwards only the remaining business comes back from getAllBusinesses.
        assertEquals(listOf(first), runBlocking { repo.getAllBusinesses().first().map { it.id } })
    }

    @Test
    fun customersAreAddedAndAnEmptyNameIsRefused() {
        val repo = repository()
        repo.setActiveBusinessId(runBlocking { repo.insertBusiness(Business(name = "Shop")) })
        val activity = launchApp()
        waitFor("summary") { activity.view(R.id.fabAddCustomer).visibility == View.VISIBLE }

        activity.view(R.id.fabAddCustomer).click()
        val sheet = activity.dialog<BottomSheetAddCustomerDialogFragment>("BottomSheetAddCustomerDialogFragment").requireView()
        sheet.findViewById<View>(R.id.btnSaveCustomer).click()
        assertEquals("Please enter customer name", sheet.findViewById<TextInputLayout>(R.id.tilCustomerName).error)

        // The name is typed with surrounding spaces, and the row below expects the bare name.
        sheet.findViewById<TextInputEditText>(R.id.etCustomerName).setText("  Asha  ")
        sheet.findViewById<TextInputEditText>(R.id.etCustomerPhone).setText("9840012345")
        sheet.findViewById<TextInputEditText>(R.id.etCustomerCardNo).setText("CARD-7")
        sheet.findViewById<View>(R.id.btnSaveCustomer).click()
        val list = activity.view(R.id.rvCustomers) as RecyclerView
        waitFor("customer listed") { list.rows().isNotEmpty() }
        // A row reads initial, name, phone, balance, status; a new customer with no entries shows
        // zero and Settled.
        assertEquals(listOf("A", "Asha", "9840012345", "₹ 0.00", "Settled"), list.rows().single())
        val saved = runBlocking { repo.allCustomersWithBalance.first().single().customer }
        assertEquals("CARD-7", saved.cardNo)
    }

    @Test
    fun listShowsBalancesAndTheNetCardAndSearchNarrowsIt() {
        val repo = repository()
        runBlocking {
            val biz = repo.insertBusiness(Business(name = "Shop"))
            repo.setActiveBusinessId(biz)
            val asha = repo.insertCustomer(Customer(businessId = biz, name = "Asha", phone = "111", createdAt = 1))
            val bala = repo.insertCustomer(Customer(businessId = biz, name = "Bala", cardNo = "SC-99", createdAt = 2))
            // One customer is owed 500 (GAVE) and the other paid 120 ahead (GOT), with entry
            // timestamps 10 and 20.
            repo.insertTransaction(Transaction(businessId = biz, customerId = asha, amount = 500.0, type = GAVE, timestamp = 10))
            repo.insertTransaction(Transaction(businessId = biz, customerId = bala, amount = 120.0, type = GOT, timestamp = 20))
        }
        val activity = launchApp()
        val list = activity.view(R.id.rvCustomers) as RecyclerView
        waitFor("two customers") { list.rows().size == 2 }
        // The customer created later, whose entry is also later, is listed first. A missing phone
        // shows placeholder text, and a GOT balance shows unsigned with Advance.
        assertEquals(
            listOf(listOf("B", "Bala", "No phone number", "₹ 120.00", "Advance"), listOf("A", "Asha", "111", "₹ 500.00", "Due")),
            list.rows()
        )
        val net = activity.view(R.id.tvNetBalanceValue) as android.widget.TextView
        // Net is 500 due minus 120 advance, which gives 380.00, and the badge labels it as net
        // due.
        waitFor("net balance") { net.text.toString().endsWith("380.00") }
        assertEquals(activity.getString(R.string.badge_net_due), (activity.view(R.id.tvNetStatusBadge) as android.widget.TextView).text.toString())

        (activity.view(R.id.etSearchCustomer) as TextInputEditText).setText("SC-9")
        // Search also matches card numbers: a partial card number leaves one row, checked by the
        // name column at index 1.
        waitFor("search by card number") { list.rows().map { it[1] } == listOf("Bala") }
        (activity.view(R.id.etSearchCustomer) as TextInputEditText).setText("")
        // Clearing the search brings both rows back.
        waitFor("all again") { list.rows().size == 2 }
    }
}
