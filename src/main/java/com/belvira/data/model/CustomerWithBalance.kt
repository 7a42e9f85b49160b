/*
 * A row of CustomerDao's balance queries: the customer, what the customer owes (GAVE less GOT;
 * negative is an advance) and the time of the customer's latest entry.
 */
package com.belvira.data.model

import androidx.room.Embedded

data class CustomerWithBalance(
    @Embedded val customer: Customer,
    val netBalance: Double,
    val lastActivityAt: Long
)
