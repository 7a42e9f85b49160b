/*
 * Starts two coroutines in the given scope that keep the reports screen in step with the view
 * model. One stores each new metrics value on the fragment and then redraws from it. The other
 * rebuilds the date filter UI: it restores the chip selection, sets the range label, and shows or
 * hides the custom range controls.
 */
package com.belvira.ui

import android.view.View
import com.belvira.data.model.DateFilter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ReportsFragmentObserveDataClosure1x1(private val fragment: ReportsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            fragment.viewModel.reportMetrics.collectLatest { metrics ->
                fragment.currentMetrics = metrics
                fragment.updateUI(metrics)
            }
        }

        // A separate launch lets both flows collect at once, so a first flow that never completes
        // cannot block this one.
        scope.launch {
            fragment.viewModel.dateFilter.collectLatest { filter ->
                fragment.restoreChipSelection()
                fragment.binding.tvReportDateRangeLabel.text = filter.displayLabel
                if (filter is DateFilter.Custom) {
                    fragment.binding.layoutCustomRangeContainer.visibility = View.VISIBLE
                    // The formatter is built for each emission in the device locale, giving a day,
                    // a short month name and a four-digit year.
                    val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                    fragment.binding.btnCustomStartDate.text = "Start: ${sdf.format(filter.startMs)}"
                    fragment.binding.btnCustomEndDate.text = "End: ${sdf.format(filter.endMs)}"
                    fragment.binding.chipCustom.text = "Custom: ${filter.customLabel} 📅"
                } else {
                    // Any filter that is not Custom hides the range controls and puts back the
                    // plain chip text.
                    fragment.binding.layoutCustomRangeContainer.visibility = View.GONE
                    fragment.binding.chipCustom.text = "Custom Range 📅"
                }
            }
        }
    }
}
