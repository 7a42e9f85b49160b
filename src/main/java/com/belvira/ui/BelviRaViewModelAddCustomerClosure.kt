/*
 * Captures customer form fields; when invoked it trims each field, inserts the resulting Customer
 * through the view model's repository and passes the returned id to the optional callback.
 */
package com.belvira.ui

import com.belvira.data.model.Customer
import kotlinx.coroutines.CoroutineScope

internal class BelviRaViewModelAddCustomerClosure(
    private val name: String,
    private val phone: String,
    private val address: String,
    private val cardNo: String,
    private val idNo: String,
    private val model: BelviRaViewModel,
    private val onComplete: ((String) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // businessId is passed as an empty string, and the trims keep surrounding whitespace out
        // of storage.
        val customerId = model.repository.insertCustomer(
            Customer(
                businessId = "",
                name = name.trim(),
                phone = phone.trim(),
                address = address.trim(),
                cardNo = cardNo.trim(),
                idNo = idNo.trim()
            )
        )
        onComplete?.invoke(customerId)
    }
}
