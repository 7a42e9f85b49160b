/*
 * Shows business report metrics for a chosen date range and lets the user share them as text or as
 * a PDF. After the view is created, the fragment sets up the debtor list, then the click and
 * filter listeners, then starts observing data while the view is at least STARTED. Date chips and
 * the range picker send a DateFilter to the view model, and restoreChipSelection re-checks the
 * chip for the view model's current filter when the picker is dismissed. currentMetrics caches the
 * last metrics, which share, export and the amount/count toggle read. The binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.belvira.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.belvira.data.AppDatabase
import com.belvira.data.model.DateFilter
import com.belvira.data.model.NoteCategorySummary
import com.belvira.data.model.ReportMetrics
import com.belvira.data.repository.BelviRaRepository
import com.belvira.databinding.FragmentReportsBinding
import com.belvira.ui.adapter.TopDebtorAdapter
import com.belvira.util.PdfReportGenerator
import com.belvira.util.BelviRaPreferences
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * ReportsFragment shows business report metrics for the selected date range:
 * balance summaries, a column-based bar chart of due categories, the top outstanding
 * debtors list, and sharing as text or PDF.
 */
class ReportsFragment : Fragment() {

    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView
     * so the fragment does not hold the destroyed view hierarchy.
     */
    private var _binding: FragmentReportsBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so every
     * listener and callback that touches the binding must run while the view exists.
     */
    internal val binding get() = _binding!!

    /**
     * The factory is only used when the fragment's ViewModelStore has no instance yet, so an
     * existing ViewModel is reused across configuration changes.
     */
    internal val viewModel: BelviRaViewModel by viewModels {
        // requireContext throws if the fragment is detached, so the first read of viewModel must
        // happen while attached; the application context keeps the database and preferences from
        // holding this fragment.
        val db = AppDatabase.getDatabase(requireContext().applicationContext)
        val preferences = BelviRaPreferences.getInstance(requireContext().applicationContext)
        val repository = BelviRaRepository(
            db.businessDao(),
            db.customerDao(),
            db.transactionDao(),
            db.messageTemplateDao(),
            preferences
        )
        BelviRaViewModelFactory(repository)
    }

    /**
     * Assigned in setupRecyclerView, which onViewCreated calls before observeData, so updateUI can
     * rely on it being initialised.
     */
    private lateinit var topDebtorAdapter: TopDebtorAdapter
    /**
     * Starts as an empty ReportMetrics until data arrives, so sharing or exporting before then
     * uses default values.
     */
    internal var currentMetrics: ReportMetrics = ReportMetrics()
    /**
     * True draws bars by rupee amount and false draws them by count; only the metric toggle group
     * changes it.
     */
    private var showAmountMetric: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container.
        _binding = FragmentReportsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        // Tapping a debtor opens the detail destination and passes the customer's id under the
        // "customerId" key.
        topDebtorAdapter = TopDebtorAdapter { customerWithBalance ->
            val bundle = Bundle().apply {
                putString("customerId", customerWithBalance.customer.id)
            }
            findNavController().navigate(
                com.belvira.R.id.action_ReportsFragment_to_SecondFragment, bundle
            )
        }
        val manager = LinearLayoutManager(requireContext())
        binding.rvTopDebtors.layoutManager = manager
        binding.rvTopDebtors.adapter = topDebtorAdapter
        // The scroll listener receives both the layout manager and this fragment, so it can read
        // positions and reach the fragment's views.
        binding.rvTopDebtors.addOnScrollListener(ReportsFragmentSetupRecyclerViewClosure2x1(manager, this))
    }

    private fun setupListeners() {
        binding.btnScrollToTop.setOnClickListener {
            binding.rvTopDebtors.smoothScrollToPosition(0)
        }

        // Share as text summary
        binding.btnShareReport.setOnClickListener {
            shareBusinessReport()
        }

        // Export as PDF and share it
        binding.btnExportPdfReport.setOnClickListener {
            // Falls back to a fixed name when there is no active business.
            val businessName = viewModel.activeBusiness.value?.name ?: "BelviRa Business"
            // Uses the metrics cached at click time; a null result is treated as failure and shown
            // as a toast.
            val pdfFile = PdfReportGenerator.generateBusinessSummaryPdf(requireContext(), businessName, currentMetrics)
            if (pdfFile != null) {
                PdfReportGenerator.sharePdfFile(requireContext(), pdfFile, "Share Business Report PDF")
            } else {
                Toast.makeText(requireContext(), "Failed to generate PDF report", Toast.LENGTH_SHORT).show()
            }
        }

        // Toggle between Amount and Count in bar chart
        binding.toggleGroupMetric.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                // Only the checked event is handled, because a single-selection toggle also fires
                // an unchecked event for the button it deselects. Any id other than the amount
                // button switches to count, and the chart is redrawn from the cached metrics
                // without a new query.
                showAmountMetric = (checkedId == com.belvira.R.id.btnMetricAmount)
                updateUI(currentMetrics)
            }
        }

        // Date range filter selection
        binding.chipGroupDateFilter.setOnCheckedStateChangeListener { _, checkedIds ->
            if (checkedIds.isEmpty()) return@setOnCheckedStateChangeListener
            // The chip group is handled as single selection, so only the first checked id is used;
            // an empty set is ignored above.
            val selectedId = checkedIds.first()
            when (selectedId) {
                com.belvira.R.id.chipAllTime -> {
                    viewModel.setDateFilter(DateFilter.AllTime)
                }
                com.belvira.R.id.chipToday -> {
                    viewModel.setDateFilter(DateFilter.Today)
                }
                com.belvira.R.id.chipThisMonth -> {
                    viewModel.setDateFilter(DateFilter.ThisMonth)
                }
                // Checking the custom chip does not change the filter on its own; the filter only
                // changes once a range is confirmed in the picker.
                com.belvira.R.id.chipCustom -> {
                    // The custom range is chosen through the chip's click listener
                }
            }
        }

        // Clicking the custom chip opens the picker when the chip is checked
        binding.chipCustom.setOnClickListener {
            // The picker opens only if the chip is checked after the click.
            if (binding.chipCustom.isChecked) {
                showDateRangePicker()
            }
        }

        // Date range dates button
        binding.btnCustomStartDate.setOnClickListener {
            showDateRangePicker()
        }
        binding.btnCustomEndDate.setOnClickListener {
            showDateRangePicker()
        }
        binding.btnChangeCustomRange.setOnClickListener {
            showDateRangePicker()
        }
    }

    private fun showDateRangePicker() {
        // Several buttons open the same picker, so the tag check stops a second dialog from
        // stacking on top of one that is already showing.
        if (childFragmentManager.findFragmentByTag("DATE_RANGE_PICKER") != null) {
            return
        }
        
        val datePickerBuilder = MaterialDatePicker.Builder.dateRangePicker()
        datePickerBuilder.setTitleText("Select Custom Date Range")
        val datePicker = datePickerBuilder.build()

        datePicker.addOnPositiveButtonClickListener { selection: Pair<Long, Long>? ->
            if (selection != null && selection.first != null && selection.second != null) {
                // The non-null assertions rely on the null checks on the line above.
                val startUtcMs = selection.first!!
                val endUtcMs = selection.second!!
                
                // MaterialDatePicker returns midnight UTC timestamps
                val startCalUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                startCalUtc.timeInMillis = startUtcMs
                
                // The picker's UTC-midnight day is rebuilt as local midnight of the same calendar
                // day. In UTC−5, for example, midnight UTC of the 5th is 19:00 local on the 4th,
                // but reading the fields in UTC gives the 5th, so the filter starts at 00:00 local
                // on the 5th.
                val startCal = Calendar.getInstance()
                startCal.set(
                    startCalUtc.get(Calendar.YEAR),
                    startCalUtc.get(Calendar.MONTH),
                    startCalUtc.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0
                )
                // Calendar.set leaves the current milliseconds in place, so they are cleared here
                // to get an exact start of day.
                startCal.set(Calendar.MILLISECOND, 0)

                val endCalUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                endCalUtc.timeInMillis = endUtcMs
                
                val endCal = Calendar.getInstance()
                // The end is set to the last millisecond of the local day, so a range check
                // includes all transactions on the final day.
                endCal.set(
                    endCalUtc.get(Calendar.YEAR),
                    endCalUtc.get(Calendar.MONTH),
                    endCalUtc.get(Calendar.DAY_OF_MONTH),
                    23, 59, 59
                )
                endCal.set(Calendar.MILLISECOND, 999)

                val startMs = startCal.timeInMillis
                val endMs = endCal.timeInMillis
                
                val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                val shortSdf = SimpleDateFormat("dd MMM", Locale.getDefault())
                // The start date is shown without a year and the end date with one, and this label
                // travels with the Custom filter.
                val label = "${shortSdf.format(startCal.time)} - ${sdf.format(endCal.time)}"

                viewModel.setDateFilter(DateFilter.Custom(startMs, endMs, label))
            }
        }

        // Dismissing the picker can leave the custom chip checked while the filter is unchanged,
        // so the chip for the active filter is checked again.
        datePicker.addOnCancelListener {
            restoreChipSelection()
        }
        
        // The negative button is handled the same way as cancelling.
        datePicker.addOnNegativeButtonClickListener {
            restoreChipSelection()
        }

        datePicker.show(childFragmentManager, "DATE_RANGE_PICKER")
    }

    internal fun restoreChipSelection() {
        // Maps each of the four DateFilter kinds back to its chip; checking a chip fires the group
        // listener, which sets the same filter again.
        val filter = viewModel.dateFilter.value
        when (filter) {
            is DateFilter.AllTime -> binding.chipAllTime.isChecked = true
            is DateFilter.Today -> binding.chipToday.isChecked = true
            is DateFilter.ThisMonth -> binding.chipThisMonth.isChecked = true
            is DateFilter.Custom -> binding.chipCustom.isChecked = true
        }
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least STARTED, is cancelled when it
            // drops below that, and restarts on return. Using the view's lifecycle ends collection
            // at onDestroyView, before the binding is cleared.
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                ReportsFragmentObserveDataClosure1x1(this@ReportsFragment)
            )
        }
    }

    internal fun updateUI(metrics: ReportMetrics) {
        // 1. Net Balance
        val formattedNetBalance = "₹ ${String.format(Locale.getDefault(), "%.2f", Math.abs(metrics.netBalance))}"
        val netText = when {
            metrics.netBalance > 0 -> "$formattedNetBalance (Receivable)"
            metrics.netBalance < 0 -> "$formattedNetBalance (Payable)"
            else -> "₹ 0.00 (Settled)"
        }
        binding.tvReportNetBalance.text = netText

        // Zero counts as non-negative and uses the green colour, just as a positive balance does.
        val netColor = if (metrics.netBalance >= 0) {
            ContextCompat.getColor(requireContext(), com.belvira.R.color.lekka_green_text)
        } else {
            ContextCompat.getColor(requireContext(), com.belvira.R.color.lekka_red_text)
        }
        binding.tvReportNetBalance.setTextColor(netColor)

        // 2. Financial Ratio Card
        binding.tvReportTotalReceivables.text = "₹ ${String.format(Locale.getDefault(), "%.2f", metrics.totalReceivables)}"
        binding.tvReportTotalPayables.text = "₹ ${String.format(Locale.getDefault(), "%.2f", metrics.totalPayables)}"

        val totalVolume = metrics.totalReceivables + metrics.totalPayables
        // The bar shows the receivables share of total volume; for example, 300 receivable and 100
        // payable gives 75. With no volume the bar is full at 100, while the text below shows 0.0%
        // for both.
        val ratio = if (totalVolume > 0) {
            ((metrics.totalReceivables / totalVolume) * 100.0).toInt().coerceIn(0, 100)
        } else {
            100
        }
        binding.progressReceivablesRatio.progress = ratio

        val receivablesPct = if (totalVolume > 0) (metrics.totalReceivables / totalVolume) * 100 else 0.0
        val payablesPct = if (totalVolume > 0) (metrics.totalPayables / totalVolume) * 100 else 0.0
        binding.tvReceivablesRatio.text = String.format(Locale.getDefault(), "%.1f%% Receivables • %.1f%% Payables", receivablesPct, payablesPct)

        // 3. Grid Scorecards
        binding.tvReportTotalCustomers.text = metrics.totalCustomers.toString()
        binding.tvReportTotalTransactions.text = metrics.totalTransactions.toString()
        binding.tvReportSettledCustomers.text = metrics.settledCustomers.toString()
        // Clamped so the count can never show as negative.
        val activeDebtors = (metrics.totalCustomers - metrics.settledCustomers).coerceAtLeast(0)
        binding.tvReportActiveDebtors.text = activeDebtors.toString()
        binding.tvReportSettlementRate.text = String.format(Locale.getDefault(), "%.1f%%", metrics.settlementRate)
        binding.tvReportAvgTxValue.text = "₹ ${String.format(Locale.getDefault(), "%.2f", metrics.avgTransactionValue)}"

        // 4. Custom-Built Column-Based Bar Chart
        val breakdown = metrics.dueNoteBreakdown
        // The chart is only redrawn when there are at least four categories. Entries after the
        // fourth are not drawn, and with fewer than four the bars keep their previous state.
        if (breakdown.size >= 4) {
            val density = resources.displayMetrics.density
            val maxTrackHeightPx = (130f * density).toInt()

            // Find maximum value in the selected metric category to normalize bar heights
            val maxVal = if (showAmountMetric) {
                // If every value is zero, the maximum falls back to 1.0 so the ratio below never
                // divides by zero.
                breakdown.maxOf { it.amount }.takeIf { it > 0.0 } ?: 1.0
            } else {
                breakdown.maxOf { it.count.toDouble() }.takeIf { it > 0.0 } ?: 1.0
            }

            updateColumn(
                maxVal, maxTrackHeightPx, breakdown[0],
                binding.tvBarValue1, binding.viewBarFill1, binding.tvBarLabel1, binding.tvBarPct1
            )
            updateColumn(
                maxVal, maxTrackHeightPx, breakdown[1],
                binding.tvBarValue2, binding.viewBarFill2, binding.tvBarLabel2, binding.tvBarPct2
            )
            updateColumn(
                maxVal, maxTrackHeightPx, breakdown[2],
                binding.tvBarValue3, binding.viewBarFill3, binding.tvBarLabel3, binding.tvBarPct3
            )
            updateColumn(
                maxVal, maxTrackHeightPx, breakdown[3],
                binding.tvBarValueOther, binding.viewBarFillOther, binding.tvBarLabelOther, binding.tvBarPctOther
            )
        }

        // 5. Top Debtors List
        topDebtorAdapter.submitList(metrics.topDebtors)
        if (metrics.topDebtors.isEmpty()) {
            binding.tvEmptyTopDebtors.visibility = View.VISIBLE
            binding.rvTopDebtors.visibility = View.GONE
        } else {
            binding.tvEmptyTopDebtors.visibility = View.GONE
            binding.rvTopDebtors.visibility = View.VISIBLE
        }
    }

    private fun updateColumn(
        maxVal: Double,
        maxTrackHeightPx: Int,
        cat: NoteCategorySummary,
        tvValue: TextView,
        viewFill: View,
        tvLabel: TextView,
        tvPct: TextView
    ) {
        tvLabel.text = cat.categoryName
        if (showAmountMetric) {
            tvValue.text = if (cat.amount > 0) "₹${String.format(Locale.getDefault(), "%.0f", cat.amount)}" else "₹0"
            val ratio = (cat.amount / maxVal).coerceIn(0.0, 1.0)
            // With density 2 the track is 260 px, so an amount of 50 against a maximum of 200
            // gives ratio 0.25 and a 65 px bar. Any non-zero value gets at least 12 px so it stays
            // visible, and zero gives no bar.
            val targetH = if (cat.amount > 0) (maxTrackHeightPx * ratio).toInt().coerceAtLeast(12) else 0
            // The params are reassigned to the view so that the new height triggers a layout pass.
            val params = viewFill.layoutParams
            params.height = targetH
            viewFill.layoutParams = params
            tvPct.text = String.format(Locale.getDefault(), "%.1f%%", cat.percentage)
        } else {
            tvValue.text = cat.count.toString()
            // Dividing the Int count by the Double maximum gives a fractional ratio rather than
            // integer division.
            val ratio = (cat.count / maxVal).coerceIn(0.0, 1.0)
            val targetH = if (cat.count > 0) (maxTrackHeightPx * ratio).toInt().coerceAtLeast(12) else 0
            val params = viewFill.layoutParams
            params.height = targetH
            viewFill.layoutParams = params
            tvPct.text = String.format(Locale.getDefault(), "%.1f%%", cat.countPercentage)
        }
    }

    /**
     * Builds a plain-text summary with asterisk emphasis. Unlike the on-screen value, the net
     * position keeps its sign here.
     */
    private fun shareBusinessReport() {
        val sb = StringBuilder()
        sb.append("📊 *BelviRa Business Summary Statement*\n")
        sb.append("📅 *Period:* ${currentMetrics.dateFilterLabel}\n\n")
        
        sb.append("• Net Position: ₹${String.format(Locale.getDefault(), "%.2f", currentMetrics.netBalance)}\n")
        sb.append("• Total Receivables (You'll Get): ₹${String.format(Locale.getDefault(), "%.2f", currentMetrics.totalReceivables)}\n")
        sb.append("• Total Payables (You'll Give): ₹${String.format(Locale.getDefault(), "%.2f", currentMetrics.totalPayables)}\n")
        sb.append("• Registered Customers: ${currentMetrics.totalCustomers}\n")
        sb.append("• Transactions Recorded in Period: ${currentMetrics.totalTransactions}\n\n")

        if (currentMetrics.dueNoteBreakdown.isNotEmpty()) {
            sb.append("🏷️ *Due Category Breakdown:*\n")
            currentMetrics.dueNoteBreakdown.forEach { summary ->
                if (summary.count > 0 || summary.amount > 0) {
                    sb.append("• ${summary.categoryName}: ₹${String.format(Locale.getDefault(), "%.2f", summary.amount)} (${String.format(Locale.getDefault(), "%.1f", summary.percentage)}%)\n")
                }
            }
            sb.append("\n")
        }

        if (currentMetrics.topDebtors.isNotEmpty()) {
            sb.append("📌 *Top Outstanding Due Balances:*\n")
            currentMetrics.topDebtors.forEachIndexed { index, balance ->
                sb.append("${index + 1}. ${balance.customer.name}: ₹${String.format(Locale.getDefault(), "%.2f", balance.netBalance)}\n")
            }
            sb.append("\n")
        }

        sb.append("Generated by BelviRa App 📱")

        val reportText = sb.toString()
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "BelviRa Business Report (${currentMetrics.dateFilterLabel})")
            putExtra(Intent.EXTRA_TEXT, reportText)
        }
        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(shareIntent, "Share Business Report"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so later access through binding fails fast instead of touching the
        // destroyed views.
        _binding = null
    }
}
