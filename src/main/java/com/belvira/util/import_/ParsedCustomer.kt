package com.belvira.util.import_

/**
 * A customer record extracted from an external app backup.
 */
data class ParsedCustomer(
    val name: String,
    val mobile: String,
    val netBalance: Double,
)
