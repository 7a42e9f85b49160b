/*
 * A shop whose customers and entries are kept apart from the other businesses on the phone.
 */
package com.belvira.data.model

import java.util.UUID

data class Business(
    val id: String = UUID.randomUUID().toString(),
    val name: String,
    val phone: String = "",
    val address: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val lastUpdated: Long = System.currentTimeMillis(),
    val isDeleted: Boolean = false
)
