/*
 * Builds a live ReportMetrics stream for a date filter and a top-debtor limit. All-time filters
 * combine eight flows and pass the computation to the shared combine transform. Any other filter
 * reads its millisecond range and combines ten flows: range-bound repository queries, the total
 * customer count and the three due-note labels. The metrics are recomputed whenever any of these
 * emits. Each combined value is read back from an untyped array by position, so the listOf order
 * must match the args indexes.
 */
package com.belvira.ui

import com.belvira.data.model.CustomerWithBalance
import com.belvira.data.model.DateFilter
import com.belvira.data.model.ReportMetrics
import com.belvira.data.model.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll

class BelviRaViewModelSpecialInlinedFlatMapLatestClosure2(
    private val model: BelviRaViewModel
) : suspend (FlowCollector<ReportMetrics>, Pair<DateFilter, Int>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<ReportMetrics>, filterAndLimit: Pair<DateFilter, Int>) {
        // The Int is passed straight to the top-debtor queries as their limit.
        val (filter, limit) = filterAndLimit
        if (filter is DateFilter.AllTime) {
            val arrayOfFlow: Array<Flow<*>> = listOf(
                model.repository.allCustomersWithBalance,
                model.repository.totalCustomerCount,
                model.repository.totalTransactionCount,
                model.repository.getTopDebtors(limit),
                model.repository.allTransactionsForBusiness,
                model.dueNote1,
                model.dueNote2,
                model.dueNote3
            ).toTypedArray()
            // All-time figures are turned into ReportMetrics by the shared combine closure
            return collector.emitAll(
                combineTransform(
                    *arrayOfFlow,
                    transform = BelviRaViewModelReportMetricsLambdaInlinedCombineClosure16x1x3(model, filter)
                )
            )
        }
        // Only reached for filters other than all-time; start and end bound every range query
        // below.
        val (start, end) = filter.rangeMs
        val arrayOfFlow2: Array<Flow<*>> = listOf(
            model.repository.getGaveAmountBetween(start, end),
            model.repository.getGotAmountBetween(start, end),
            model.repository.totalCustomerCount,
            model.repository.getSettledCustomerCountBetween(start, end),
            model.repository.getTransactionCountBetween(start, end),
            model.repository.getTopDebtorsBetween(start, end, limit),
            model.repository.getTransactionsBetween(start, end),
            model.dueNote1,
            model.dueNote2,
            model.dueNote3
        ).toTypedArray()
        return collector.emitAll(
            combine(*arrayOfFlow2) { args: Array<out Any?> ->
                val totalGave = (args[0] as? Double) ?: 0.0
                // A missing value or one of the wrong type falls back to zero or an empty list
                // instead of throwing, so one absent figure still yields a report.
                val totalGot = (args[1] as? Double) ?: 0.0
                val totalCustomers = (args[2] as? Int) ?: 0
                val settledCount = (args[3] as? Int) ?: 0
                val totalTransactions = (args[4] as? Int) ?: 0
                @Suppress("UNCHECKED_CAST")
                val topDebtors = (args[5] as? List<CustomerWithBalance>) ?: emptyList()
                @Suppress("UNCHECKED_CAST")
                val transactions = (args[6] as? List<Transaction>) ?: emptyList()
                // Default labels used when a due note has no value
                val note1 = (args[7] as? String) ?: "Cable Bill"
                val note2 = (args[8] as? String) ?: "Remote"
                val note3 = (args[9] as? String) ?: "Adapter"
                // Example: 3 settled of 12 customers gives 3.0 / 12 * 100 = 25.0; with no
                // customers the result is 0.0 instead of a division by zero.
                val settledPercent = if (totalCustomers > 0)
                    settledCount.toDouble() / totalCustomers * 100.0 else 0.0
                // The average counts both directions: gave 600 and got 400 over 5 transactions
                // gives 1000 / 5 = 200.0.
                val avgTxnAmount = if (totalTransactions > 0)
                    (totalGave + totalGot) / totalTransactions else 0.0
                // Because the due-note flows are part of this combine, a changed label re-emits
                // the metrics with a recomputed breakdown.
                val dueBreakdown = model.calculateDueNoteBreakdown(transactions, note1, note2, note3)
                // Net balance is gave minus got, for example 600 - 400 = 200.0, and the report
                // label comes from the filter.
                ReportMetrics(
                    totalGave,
                    totalGot,
                    totalGave - totalGot,
                    totalCustomers,
                    settledCount,
                    totalTransactions,
                    settledPercent,
                    avgTxnAmount,
                    dueBreakdown,
                    topDebtors,
                    filter.displayLabel
                )
            }
        )
    }
}
