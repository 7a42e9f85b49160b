/*
 * Wraps a suspend action that builds a Business from the captured name, phone and address, inserts
 * it through the view model's repository, then passes the returned id to the optional callback.
 */
package com.belvira.ui

import com.belvira.data.model.Business
import kotlinx.coroutines.CoroutineScope

internal class BelviRaViewModelAddBusinessClosure(
    private val name: String,
    private val phone: String,
    private val address: String,
    private val model: BelviRaViewModel,
    private val onComplete: ((String) -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val businessId = model.repository.insertBusiness(
            Business(
                name = name,
                phone = phone,
                address = address
            )
        )
        onComplete?.invoke(businessId)
    }
}
