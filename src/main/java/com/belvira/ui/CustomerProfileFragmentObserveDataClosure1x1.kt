/*
 * Launches two parallel collectors in the given scope, one for the customer record and one for the
 * effective template, so neither flow delays the other.
 */
package com.belvira.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CustomerProfileFragmentObserveDataClosure1x1(private val fragment: CustomerProfileFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch {
            fragment.viewModel.getCustomerById(fragment.customerId)
                .collectLatest(CustomerProfileFragmentObserveDataClosure1x1x1x1(fragment))
        }
        scope.launch {
            fragment.viewModel.getEffectiveTemplateForCustomer(fragment.customerId)
                .collectLatest { (template, isCustom) ->
                    val label = if (isCustom) " (Custom Assignment)" else " (App Default)"
                    // A null template shows the fallback title, e.g. null with isCustom false
                    // gives "Standard Business (App Default)".
                    fragment.binding.tvTemplatePreference.text = (template?.title ?: "Standard Business") + label
                }
        }
    }
}
