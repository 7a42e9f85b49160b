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
        val customers = values[0] as? List<CustomerWithBalance> ?: emptyList()
        val totalCustomers = values[1] as? Int ?: 0
        val activeCustomers = values[2] as? Int ?: 0
        val buckets = values[3] as? List<CustomerWithBalance> ?: emptyList()
        val rawLogs = values[4] as? List<Transaction> ?: emptyList()
        val cableName = values[5] as? String ?: "Cable Bill"
        val remoteName = values[6] as? String ?: "Remote"
        val adapterName = values[7] as? String ?: "Adapter"

        val totalOutstandings = customers.filter { it.netBalance > 0.0 }.sumOf { it.netBalance }
        val collectedThisPeriod = customers.filter { it.netBalance < 0.0 }.sumOf { abs(it.netBalance) }
        val invoicedThisPeriod = totalOutstandings - collectedThisPeriod
        val paidCustomerCount = customers.count { it.netBalance <= 0.0 }
        val collectionRate = if (totalCustomers > 0) {
            (paidCustomerCount.toDouble() / totalCustomers.toDouble()) * 100.0
        } else 0.0
        val arpu = if (activeCustomers > 0) {
            (totalOutstandings + collectedThisPeriod) / activeCustomers
        } else 0.0

        val dueNoteBreakdown = model.calculateDueNoteBreakdown(
            transactions = rawLogs,
            note1Raw = cableName,
            note2Raw = remoteName,
            note3Raw = adapterName
        )

        val metrics = ReportMetrics(
            totalOutstandings,
            collectedThisPeriod,
            invoicedThisPeriod,
            totalCustomers,
            paidCustomerCount,
            activeCustomers,
            collectionRate,
            arpu,
            dueNoteBreakdown,
            buckets,
            filter.displayLabel
        )
        collector.emit(metrics)
    }
}
