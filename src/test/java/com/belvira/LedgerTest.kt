/*
 * Drives one customer's ledger screen end to end under Robolectric. setUp seeds a business and a
 * single customer, Asha, through the repository, launches the app and taps her row, so every test
 * begins on SecondFragment. The tests then work through the screen's buttons and dialogs. They
 * check the shown balance text and, where it matters, what the repository or the started intents
 * hold. addEntry is the shared path for saving an entry through the dialog. ledger() resolves
 * activity.screen() on every call, so view lookups follow the fragment that is showing at that
 * moment.
 */
package com.belvira

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.MessageTemplate
import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType
import com.belvira.ui.CustomerProfileFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.zip.InflaterInputStream

@RunWith(RobolectricTestRunner::class)
class LedgerTest {
    /**
     * Id returned by insertCustomer; tests use it to read or change this customer directly in the
     * repository.
     */
    private lateinit var customerId: String
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        resetApp()
        val repo = repository()
        // runBlocking lets the suspending inserts and the active-business choice finish before the
        // app launches, so the home list can show Asha.
        runBlocking {
            val biz = repo.insertBusiness(Business(name = "Ravi Cable"))
            repo.setActiveBusinessId(biz)
            // The phone keeps its space and hyphen: the dial intent must carry it unchanged, while
            // the WhatsApp link keeps only its digits.
            customerId = repo.insertCustomer(Customer(businessId = biz, name = "Asha", phone = "+91 98400-12345", cardNo = "SC-1"))
        }
        activity = launchApp()
        val list = activity.screen().requireView().findViewById<RecyclerView>(R.id.rvCustomers)
        // The label's adapter count, visibility and child count are interpolated once, when
        // waitFor is called, so they show the list as it was before the wait.
        waitFor("customer row ${list.adapter?.itemCount} ${list.visibility} ${list.childCount}") { list.rows().isNotEmpty() }
        // Asha is the only customer seeded, so row 0 is hers.
        list.row(0).click()
        waitFor("ledger") { activity.screen() is SecondFragment }
    }

    private fun ledger(id: Int): View = activity.screen().requireView().findViewById(id)
    private fun balance() = (ledger(R.id.tvNetBalanceValue) as TextView).text.toString()
    private fun entries() = (ledger(R.id.rvTransactions) as RecyclerView).rows()

    /**
     * Opens the entry dialog from the given button, types the amount, optionally taps a note chip,
     * unticks cbSendSms so saving starts no SMS intent, then saves and returns the dialog's root
     * view; fields are found from btnSaveTransaction's rootView.
     */
    private fun addEntry(button: Int, amount: String, chip: Int? = null): View {
        ledger(button).click()
        val dialog = latestAppCompatDialog()
        val root = dialog.findViewById<View>(R.id.btnSaveTransaction)!!.rootView
        root.findViewById<android.widget.EditText>(R.id.etAmount).type(amount)
        chip?.let { root.findViewById<View>(it).click() }
        root.findViewById<com.google.android.material.checkbox.MaterialCheckBox>(R.id.cbSendSms).isChecked = false
        root.findViewById<View>(R.id.btnSaveTransaction).click()
        return root
    }

    @Test
    fun dueAndPaidEntriesAreAddedEditedAndDeletedWithTheBalanceFollowing() {
        // Balance trace: giving 500 reads "You'll get ₹ 500.00", then receiving 200 leaves 500 −
        // 200 = 300 still owed.
        addEntry(R.id.btnYouGave, "500", R.id.chipNote1)
        waitFor("due saved") { balance() == "You'll get ₹ 500.00" }
        addEntry(R.id.btnYouGot, "200", R.id.chipNote2)
        waitFor("paid saved") { balance() == "You'll get ₹ 300.00" }
        waitFor("two rows") { entries().size == 2 }
        // Each row's first two texts are the amount and the note in brackets: chipNote1 in the
        // given dialog writes "Cable Bill", chipNote2 in the received dialog "GPay".
        assertEquals(listOf("₹ 500.00", "(Cable Bill)"), entries()[0].take(2))
        assertEquals(listOf("₹ 200.00", "(GPay)"), entries()[1].take(2))

        // Tap an entry to edit it
        (ledger(R.id.rvTransactions) as RecyclerView).row(1).click()
        val edit = latestAppCompatDialog().findViewById<View>(R.id.btnSaveTransaction)!!.rootView
        // The edit dialog opens on row 1, the received entry, with its stored amount shown to two
        // decimals.
        assertEquals("200.00", edit.findViewById<android.widget.EditText>(R.id.etAmount).text.toString())
        edit.findViewById<android.widget.EditText>(R.id.etAmount).type("650")
        edit.findViewById<View>(R.id.btnSaveTransaction).click()
        // The received 200 becomes 650, so 500 − 650 = −150 and the negative balance switches the
        // wording to "You'll give".
        waitFor("edited into an advance") { balance() == "You'll give ₹ 150.00" }

        // Long-press to delete
        (ledger(R.id.rvTransactions) as RecyclerView).row(1).performLongClick()
        // settle(100) gives the long press time to show its confirmation before the latest dialog
        // is read.
        settle(100)
        latestAppCompatDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).click()
        // Deleting the received 650 leaves only the given 500.
        waitFor("deleted") { balance() == "You'll get ₹ 500.00" }
        assertEquals(1, entries().size)
    }

    @Test
    fun anEmptyZeroOrNonNumericAmountIsRefused() {
        // An empty string, zero and non-numeric text must each give the same toast; addEntry
        // presses save every time.
        for (amount in listOf("", "0", "abc")) {
            addEntry(R.id.btnYouGave, amount)
            assertEquals("Please enter a valid amount", toast())
        }
        settle()
        // No stored transactions shows that none of the three amounts was saved, and the balance
        // shows the settled_zero string.
        assertEquals(0, runBlocking { repository().getTransactionsForCustomer(customerId).first().size })
        assertEquals(activity.getString(R.string.settled_zero), balance())
    }

    @Test
    fun callSmsAndWhatsAppSendTheTemplateMessage() {
        // The SMS body comes from the active template, so the test waits until one has been
        // seeded.
        waitFor("templates seeded") { runBlocking { repository().activeTemplate.first() != null } }
        addEntry(R.id.btnYouGave, "300")
        waitFor("due saved") { balance() == "You'll get ₹ 300.00" }
        val shadow = shadowOf(activity)
        // Reading nextStartedActivity until null empties the queue of intents started so far, so
        // each read below gets the intent its own click started.
        while (shadow.nextStartedActivity != null) Unit

        ledger(R.id.btnCall).click()
        val dial = shadow.nextStartedActivity
        // ACTION_DIAL only fills in the dialler; the number follows tel: exactly as stored.
        assertEquals(Intent.ACTION_DIAL to "tel:+91 98400-12345", dial.action to dial.dataString)

        ledger(R.id.btnSms).click()
        val sms = shadow.nextStartedActivity
        assertEquals("smsto:+91 98400-12345", sms.dataString)
        // The summary writes "₹300.00" with no space, unlike the balance text "₹ 300.00".
        assertEquals(
            "Dear Asha, here is your account summary from BelviRa: Total amount due to be paid: ₹300.00. Please contact us for any details.",
            sms.getStringExtra("sms_body")
        )

        ledger(R.id.btnWhatsApp).click()
        val whatsApp = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, whatsApp.action)
        // The link keeps only the phone's digits, 919840012345, and form-encodes the message:
        // spaces become + and the comma becomes %2C.
        assertTrue(whatsApp.dataString!!.startsWith("https://api.whatsapp.com/send?phone=919840012345&text=Dear+Asha%2C+here+is+your+account+summary"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePassbookPdfShowsTheEntriesAndIsShared() {
        runBlocking {
            val repo = repository()
            // Forty entries with amounts 10 to 49, one minute apart; indexes divisible by 3 (0, 3,
            // …, 39, fourteen of them) are received and the rest given.
            repeat(40) { i ->
                repo.insertTransaction(Transaction(businessId = "", customerId = customerId, amount = 10.0 + i, type = if (i % 3 == 0) TransactionType.GOT else TransactionType.GAVE, note = "Entry $i", timestamp = 1_700_000_000_000 + i * 60_000L))
            }
            // A slash in the name stays out of the file's path
            repo.updateCustomer(repo.getCustomerById(customerId).first()!!.copy(name = "Asha / Ravi"))
        }
        waitFor("forty rows") { (ledger(R.id.rvTransactions) as RecyclerView).adapter!!.itemCount == 40 }
        // Waiting for currentCustomer to carry the new name makes the passbook use it.
        waitFor("renamed") { (activity.screen() as SecondFragment).currentCustomer?.name == "Asha / Ravi" }
        ledger(R.id.btnPdfPassbook).click()

        // The PDF is shared through a chooser; its EXTRA_INTENT holds the send intent, with a PDF
        // type and a stream URI under the FileProvider authority.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals("com.belvira.fileprovider", uri.authority)

        // "Asha / Ravi" becomes "Asha_Ravi" in the file name: the slash and the spaces around it
        // turn into one underscore.
        val pdf = File(activity.cacheDir, "Passbook_Asha_Ravi.pdf").readBytes()
        // ISO_8859_1 maps each byte to exactly one char, so character positions in text equal byte
        // offsets in pdf, which the slicing below relies on.
        val text = String(pdf, Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF-"))
        // "/Count 2" is the page tree's page count: forty rows need a second page.
        assertTrue("40 entries take two pages", text.contains("/Count 2"))
        // The pages are drawn: each image holds dark text pixels, not only white paper.
        val images = Regex("/Subtype /Image /Width (\\d+) /Height (\\d+) [^>]*/Length (\\d+) >>\nstream\n").findAll(text).toList()
        assertEquals(2, images.size)
        for (image in images) {
            val start = image.range.last + 1
            // Inflating the Length bytes with zlib gives raw pixel bytes; more than 1000 of them
            // below 100 means dark ink was drawn.
            val raw = InflaterInputStream(pdf.copyOfRange(start, start + image.groupValues[3].toInt()).inputStream()).readBytes()
            assertTrue(raw.count { (it.toInt() and 0xff) < 100 } > 1000)
        }
    }

    @Test
    fun theProfileEditsDeletesAndChoosesTheCustomersTemplate() {
        // custom.id is read straight from this object later, so the comparison with the customer's
        // templateId depends on the id set when it is built.
        val custom = MessageTemplate(title = "Festival", transactionTemplate = "Hi {name} {amount}", summaryTemplate = "Hi {name}: {balance}")
        runBlocking { repository().saveTemplate(custom) }
        // Tapping the action bar's custom view opens the customer's profile.
        activity.supportActionBar!!.customView.click()
        waitFor("profile") { activity.screen() is CustomerProfileFragment }
        val profile = activity.screen().requireView()

        // Choose the customer's own template
        waitFor("profile filled") { profile.findViewById<TextView>(R.id.etName).text.toString() == "Asha" }
        profile.findViewById<View>(R.id.cardTemplateSetting).click()
        val chooser = latestAppCompatDialog()
        val choices = chooser.findViewById<RecyclerView>(R.id.rvChoices)!!
        waitFor("choices") { choices.rows().any { "Festival" in it } }
        // The index of the "Festival" row in rows() is used as the child index to tap; the
        // positive button then confirms the choice.
        choices.getChildAt(choices.rows().indexOfFirst { "Festival" in it }).click()
        chooser.getButton(android.content.DialogInterface.BUTTON_POSITIVE).click()
        // Success is judged in the repository: the customer's templateId must equal custom.id.
        waitFor("template chosen") { runBlocking { repository().getCustomerById(customerId).first()!!.templateId == custom.id } }

        // Edit
        profile.findViewById<android.widget.EditText>(R.id.etName).type("Asha Devi")
        profile.findViewById<android.widget.EditText>(R.id.etIdNo).type("ID-42")
        profile.findViewById<View>(R.id.btnSaveProfile).click()
        // Saving the profile returns to the ledger, where the saved name and ID number are read
        // back.
        waitFor("back in the ledger") { activity.screen() is SecondFragment }
        val saved = runBlocking { repository().getCustomerById(customerId).first()!! }
        assertEquals("Asha Devi" to "ID-42", saved.name to saved.idNo)
        waitFor("action bar name") { activity.supportActionBar!!.customView.findViewById<TextView>(R.id.tvAbName).text.toString() == "Asha Devi" }

        // Delete: back to the home screen, the customer and the entries gone
        runBlocking { repository().insertTransaction(Transaction(businessId = "", customerId = customerId, amount = 70.0, type = TransactionType.GAVE)) }
        waitFor("the entry listed") { entries().size == 1 }
        activity.supportActionBar!!.customView.click()
        waitFor("profile") { activity.screen() is CustomerProfileFragment }
        activity.screen().requireView().findViewById<View>(R.id.btnDeleteCustomer).click()
        latestAppCompatDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).click()
        // Deleting a customer returns to FirstFragment, the home screen.
        waitFor("home") { activity.screen() is FirstFragment }
        assertNull(runBlocking { repository().getCustomerById(customerId).first() })
        assertEquals(0.0, runBlocking { repository().totalGaveAmount.first() }, 0.001)
    }
}
