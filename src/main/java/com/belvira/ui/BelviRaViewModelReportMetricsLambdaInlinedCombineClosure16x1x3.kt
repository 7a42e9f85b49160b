/*
 * Reads eight positional slots from values and derives totals and rates from customer balances. It
 * has the view model build the note breakdown, then emits one ReportMetrics labelled with the
 * captured filter. Each slot's meaning depends only on its position, so whatever fills values must
 * use this order.
 */
package com.belvira.ui

import com.belvira.data.model.CustomerWithBalance
import com.belvira.data.model.DateFilter
import com.belvira.data.model.ReportMetrics
import com.belvira.data.model.Transaction
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

/**
 * Combines the latest values of the report flows into [ReportMetrics] and emits them.
 */
class BelviRaViewModelReportMetricsLambdaInlinedCombineClosure16x1x3(
    private val model: BelviRaViewModel,
    private val filter: DateFilter
) : suspend (FlowCollector<ReportMetrics>, Array<Any?>) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<ReportMetrics>,
        values: Array<Any?>
    ) {
        // Each cast falls back to a default when a slot is null or of another type, so missing
        // data gives empty lists, zero counts or the default note strings instead of an exception.
        val customers = values[0] as? List<CustomerWithBalance> ?: emptyList()
        val totalCustomers = values[1] as? Int ?: 0
        val totalTransactions = values[2] as? Int ?: 0
        val topDebtors = values[3] as? List<CustomerWithBalance> ?: emptyList()
        val transactions = values[4] as? List<Transaction> ?: emptyList()
        val note1 = values[5] as? String ?: "Cable Bill"
        val note2 = values[6] as? String ?: "Remote"
        val note3 = values[7] as? String ?: "Adapter"

        // Balances 100, -40 and 0 give receivables 100, payables 40 and net 60.
        val totalReceivables = customers.filter { it.netBalance > 0.0 }.sumOf { it.netBalance }
        val totalPayables = customers.filter { it.netBalance < 0.0 }.sumOf { abs(it.netBalance) }
        val netBalance = totalReceivables - totalPayables
        // Zero and negative balances both count as settled, so the -40 and 0 customers above give
        // 2.
        val settledCustomers = customers.count { it.netBalance <= 0.0 }
        // The rate divides by totalCustomers, not by the list size: 2 settled of 4 gives 50.0, and
        // a zero total gives 0.0 instead of a non-finite value.
        val settlementRate = if (totalCustomers > 0) {
            (settledCustomers.toDouble() / totalCustomers.toDouble()) * 100.0
        } else 0.0
        // Uses absolute volume per transaction, so 140 over 7 transactions gives 20.0.
        val avgTransactionValue = if (totalTransactions > 0) {
            (totalReceivables + totalPayables) / totalTransactions
        } else 0.0

        val dueNoteBreakdown = model.calculateDueNoteBreakdown(
            transactions = transactions,
            note1Raw = note1,
            note2Raw = note2,
            note3Raw = note3
        )

        val metrics = ReportMetrics(
            totalReceivables,
            totalPayables,
            netBalance,
            totalCustomers,
            settledCustomers,
            totalTransactions,
            settlementRate,
            avgTransactionValue,
            dueNoteBreakdown,
            topDebtors,
            filter.displayLabel
        )
        // Exactly one value is emitted for each call.
        collector.emit(metrics)
    }
}
