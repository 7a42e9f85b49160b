/*
 * Records one amount of a given type for a customer under a business, with an optional note.
 */
package com.belvira.data.model

import java.util.UUID

/**
 * The timestamp and lastUpdated fields each default to the current time in milliseconds.
 */
data class Transaction(
    val id: String = UUID.randomUUID().toString(),
    val businessId: String,
    val customerId: String,
    val amount: Double,
    val type: TransactionType,
    val note: String = "",
    val timestamp: Long = System.currentTimeMillis(),
    val lastUpdated: Long = System.currentTimeMillis(),
    val isDeleted: Boolean = false
)
