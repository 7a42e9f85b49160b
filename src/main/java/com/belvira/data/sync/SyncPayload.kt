/*
 * Groups the business, customer, transaction and message-template lists into one immutable value.
 */
package com.belvira.data.sync

import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.MessageTemplate
import com.belvira.data.model.Transaction

data class SyncPayload(
    val businesses: List<Business> = emptyList(),
    val customers: List<Customer>,
    val transactions: List<Transaction>,
    val messageTemplates: List<MessageTemplate>
)
