package com.belvira.data.model

/**
 * Summary of a single category's contribution to total due amounts or note counts
 */
data class NoteCategorySummary(
    val categoryName: String,
    val amount: Double = 0.0,
    val count: Int = 0,
    val percentage: Double = 0.0,
    val countPercentage: Double = 0.0
)
