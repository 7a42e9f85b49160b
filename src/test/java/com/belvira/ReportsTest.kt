/*
 * Checks the reports screen against a fixed set of entries. seed writes three customers whose
 * entries are dated now or forty days earlier, and openReports launches the app and taps the
 * summary card. figures and bars read the shown values in a fixed order, so a whole screen can be
 * compared as one list. Each test picks a date filter chip, waits for the figures that filter
 * implies, then checks the debtor list, the bar chart, or the shared text and PDF. Every expected
 * value follows from seed's data, so changing seed means recomputing them.
 */
package com.belvira

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType.GAVE
import com.belvira.data.model.TransactionType.GOT
import com.belvira.ui.ReportsFragment
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private lateinit var activity: MainActivity
    /**
     * now is read once per test instance, so every timestamp and the forty-day cutoff come from
     * the same moment.
     */
    private val now = System.currentTimeMillis()
    private val day = 24 * 60 * 60 * 1000L
    /**
     * Forty days back lies outside both this month and today, but inside all time.
     */
    private val fortyDaysAgo = now - 40 * day

    /**
     * All-time balances: Asha 1000 − 400 = 600, Bala 300 + 200 = 500, Chitra −50. extraDebtors
     * adds customers each owing 10 + i, dated forty days back.
     */
    private fun seed(extraDebtors: Int = 0) = runBlocking {
        val repo = repository()
        val biz = repo.insertBusiness(Business(name = "Ravi Cable"))
        repo.setActiveBusinessId(biz)
        val asha = repo.insertCustomer(Customer(businessId = biz, name = "Asha"))
        val bala = repo.insertCustomer(Customer(businessId = biz, name = "Bala", phone = "222"))
        val chitra = repo.insertCustomer(Customer(businessId = biz, name = "Chitra"))
        // Wraps insertTransaction in runBlocking, so each entry is stored before the next call.
        fun tx(c: String, amount: Double, type: com.belvira.data.model.TransactionType, note: String, at: Long) =
            runBlocking { repo.insertTransaction(Transaction(businessId = biz, customerId = c, amount = amount, type = type, note = note, timestamp = at)) }
        tx(asha, 1000.0, GAVE, "Cable Bill", fortyDaysAgo)
        tx(asha, 400.0, GOT, "Cash", now)
        // The trailing space and lower case still land in the Remote bar, as the bar checks show.
        tx(bala, 300.0, GAVE, "remote ", now)
        tx(bala, 200.0, GAVE, "Repair", now)
        tx(chitra, 50.0, GOT, "", now)
        repeat(extraDebtors) { i ->
            val c = repo.insertCustomer(Customer(businessId = biz, name = "Debtor $i"))
            tx(c, 10.0 + i, GAVE, "", fortyDaysAgo)
        }
    }

    private fun openReports() {
        activity = launchApp()
        activity.screen().requireView().findViewById<View>(R.id.cardSummary).click()
        waitFor("reports") { activity.screen() is ReportsFragment }
    }

    private fun text(id: Int) = activity.screen().requireView().findViewById<TextView>(id).text.toString()
    private fun chip(id: Int) = activity.screen().requireView().findViewById<View>(id).click()

    /**
     * Order: net, receivables, payables, customers, settled, transactions, settlement rate,
     * average value.
     */
    private fun figures() = listOf(
        R.id.tvReportNetBalance, R.id.tvReportTotalReceivables, R.id.tvReportTotalPayables, R.id.tvReportTotalCustomers,
        R.id.tvReportSettledCustomers, R.id.tvReportTotalTransactions, R.id.tvReportSettlementRate, R.id.tvReportAvgTxValue
    ).map(::text)

    /**
     * Three named bars and then Others, each read as label, value and percent.
     */
    private fun bars() = listOf(
        listOf(R.id.tvBarLabel1, R.id.tvBarValue1, R.id.tvBarPct1), listOf(R.id.tvBarLabel2, R.id.tvBarValue2, R.id.tvBarPct2),
        listOf(R.id.tvBarLabel3, R.id.tvBarValue3, R.id.tvBarPct3), listOf(R.id.tvBarLabelOther, R.id.tvBarValueOther, R.id.tvBarPctOther)
    ).map { it.map(::text) }

    @Before
    fun setUp() = resetApp()

    @Test
    fun eachDateFilterGivesTheFiguresItsEntriesImply() {
        seed()
        openReports()
        // This month (the default): the four entries of today
        val thisMonth = listOf("₹ 50.00 (Receivable)", "₹ 500.00", "₹ 450.00", "3", "0", "4", "0.0%", "₹ 237.50")
        waitFor("this month") { figures() == thisMonth }
        assertEquals("This Month", text(R.id.tvReportDateRangeLabel))
        // Bars count given entries only: Remote's 300 of 500 is 60.0%, and Repair, matching no
        // named bar, goes to Others at 40.0%.
        assertEquals(listOf(listOf("Cable Bill", "₹0", "0.0%"), listOf("Remote", "₹300", "60.0%"), listOf("Adapter", "₹0", "0.0%"), listOf("Others", "₹200", "40.0%")), bars())

        chip(R.id.chipToday)
        // Today holds the same four entries, so only the label differs from this month.
        waitFor("today") { text(R.id.tvReportDateRangeLabel) == "Today" && figures() == thisMonth }

        // All time: every balance; Chitra's advance counts as settled
        chip(R.id.chipAllTime)
        // Receivables 600 + 500 = 1100, payables 50, net 1050; settled 1 of 3 = 33.3%; average
        // (1100 + 50) / 5 = 230.00.
        waitFor("all time") { figures() == listOf("₹ 1050.00 (Receivable)", "₹ 1100.00", "₹ 50.00", "3", "1", "5", "33.3%", "₹ 230.00") }
        // Cable Bill's 1000 out of 1500 given is 66.7%.
        assertEquals(listOf("Cable Bill", "₹1000", "66.7%"), bars()[0])
        // Column 1 of each row is the name; Chitra, who has paid ahead, is not listed as a debtor.
        assertEquals(listOf("Asha", "Bala"), (activity.screen().requireView().findViewById<RecyclerView>(R.id.rvTopDebtors)).rows().map { it[1] })

        // The bar chart in counts
        chip(R.id.btnMetricCount)
        // By count, each of the three given entries is 1 of 3, so 33.3% each.
        assertEquals(listOf(listOf("Cable Bill", "1", "33.3%"), listOf("Remote", "1", "33.3%"), listOf("Adapter", "0", "0.0%"), listOf("Others", "1", "33.3%")), bars())

        // A custom range chosen in the date-range picker: the day forty days ago alone
        chip(R.id.chipCustom)
        val fragment = activity.screen() as ReportsFragment
        waitFor("picker") { fragment.childFragmentManager.findFragmentByTag("DATE_RANGE_PICKER") != null }
        val picker = fragment.childFragmentManager.findFragmentByTag("DATE_RANGE_PICKER") as MaterialDatePicker<*>
        // The picker's selection is a UTC midnight, so the local calendar date of fortyDaysAgo is
        // rebuilt at 00:00 UTC; clear() drops every time field first.
        val local = Calendar.getInstance().apply { timeInMillis = fortyDaysAgo }
        val utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        }.timeInMillis
        // dateSelector is read by reflection so days can be selected without tapping the calendar.
        val selector = MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as DateSelector<*>
        // The first select sets the range's start and the second its end, giving a one-day range.
        selector.select(utcDay)
        selector.select(utcDay)
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).click()
        // Only Asha's 1000 given falls on that day, so the average is 1000 / 1.
        waitFor("custom") { figures() == listOf("₹ 1000.00 (Receivable)", "₹ 1000.00", "₹ 0.00", "3", "0", "1", "0.0%", "₹ 1000.00") }
        assertTrue(text(R.id.tvReportDateRangeLabel).contains(" - "))
        assertEquals(View.VISIBLE, activity.screen().requireView().findViewById<View>(R.id.layoutCustomRangeContainer).visibility)
    }

    @Test
    fun scrollingTheDebtorsLoadsMoreAndADebtorOpensTheLedger() {
        // Twenty extra debtors make 22 in all: Asha, Bala, and Debtor 0 to 19.
        seed(extraDebtors = 20)
        openReports()
        chip(R.id.chipAllTime)
        val list = activity.screen().requireView().findViewById<RecyclerView>(R.id.rvTopDebtors)
        // The first page holds 15; scrolling far down loads the other 7.
        waitFor("first fifteen") { list.adapter!!.itemCount == 15 }
        list.scrollBy(0, 100_000)
        waitFor("more loaded") { list.adapter!!.itemCount == 22 }

        list.scrollToPosition(0)
        settle()
        // Position 0 is Asha, whose 600 tops every other debtor's balance.
        list.findViewHolderForAdapterPosition(0)!!.itemView.click()
        waitFor("ledger") { activity.screen() is SecondFragment }
        waitFor("Asha's ledger") { activity.supportActionBar!!.customView.findViewById<TextView>(R.id.tvAbName).text.toString() == "Asha" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSummaryIsSharedAsTextAndAsAPdf() {
        seed()
        openReports()
        chip(R.id.chipAllTime)
        // Waiting for receivables of 1100 makes sure the all-time figures are on screen before
        // sharing.
        waitFor("all time") { text(R.id.tvReportTotalReceivables) == "₹ 1100.00" }
        val shadow = shadowOf(activity)

        chip(R.id.btnShareReport)
        // Sharing opens a chooser, and the text intent is read from its EXTRA_INTENT.
        val text = shadow.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("BelviRa Business Report (All Time)", text.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = text.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text drops the space the screen puts after ₹.
        assertTrue(body, body.contains("• Net Position: ₹1050.00\n• Total Receivables (You'll Get): ₹1100.00\n• Total Payables (You'll Give): ₹50.00"))
        assertTrue(body, body.contains("1. Asha: ₹600.00\n2. Bala: ₹500.00"))

        chip(R.id.btnExportPdfReport)
        val pdfShare = shadow.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", pdfShare.type)
        // single fails unless exactly one cached file starts with this prefix.
        val file = activity.cacheDir.listFiles()!!.single { it.name.startsWith("BelviRa_Report_") }
        val pdf = String(File(file.path).readBytes(), Charsets.ISO_8859_1)
        // The summary fits on one page.
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("/Count 1"))
    }
}
