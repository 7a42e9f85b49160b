/*
 * Holds a message template's title, transaction and summary text, plus active, predefined and
 * deleted flags.
 */
package com.belvira.data.model

import java.util.UUID

/**
 * Unless passed in, each instance gets a random UUID id and the current time.
 */
data class MessageTemplate(
    val id: String = UUID.randomUUID().toString(),
    val title: String,
    val transactionTemplate: String,
    val summaryTemplate: String,
    val isActive: Boolean = false,
    val isPredefined: Boolean = false,
    val lastUpdated: Long = System.currentTimeMillis(),
    val isDeleted: Boolean = false
)
