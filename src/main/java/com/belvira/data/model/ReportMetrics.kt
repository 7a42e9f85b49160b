package com.belvira.data.model

/**
 * Aggregated report metrics
 */
data class ReportMetrics(
    val totalReceivables: Double = 0.0,
    val totalPayables: Double = 0.0,
    val netBalance: Double = 0.0,
    val totalCustomers: Int = 0,
    val settledCustomers: Int = 0,
    val totalTransactions: Int = 0,
    val settlementRate: Double = 0.0,
    val avgTransactionValue: Double = 0.0,
    val dueNoteBreakdown: List<NoteCategorySummary> = emptyList(),
    val topDebtors: List<CustomerWithBalance> = emptyList(),
    val dateFilterLabel: String = "All Time"
)
