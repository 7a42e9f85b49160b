/*
 * A customer of one business; templateId names the customer's own message template, if any.
 */
package com.belvira.data.model

import java.util.UUID

data class Customer(
    val id: String = UUID.randomUUID().toString(),
    val businessId: String,
    val name: String,
    val phone: String = "",
    val address: String = "",
    val cardNo: String = "",
    val idNo: String = "",
    val templateId: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val lastUpdated: Long = System.currentTimeMillis(),
    val isDeleted: Boolean = false
)
