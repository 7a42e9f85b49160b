package com.belvira

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

// Fills the customer list, or shows the empty state, while a business is set.
internal class FirstFragmentObserveDataClosure1x1x2(
    private val owner: FirstFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = with(owner) {
        viewModel.customers.collectLatest { customers ->
            // Waits until a business exists: the list may arrive before the business does
            if (viewModel.activeBusiness.first { it != null } != null) {
                customerAdapter.submitList(customers)
                // An empty list for an active business shows the empty-state text
                // instead of the list.
                if (customers.isEmpty()) {
                    binding.tvEmptyState.visibility = View.VISIBLE
                    binding.rvCustomers.visibility = View.GONE
                } else {
                    binding.tvEmptyState.visibility = View.GONE
                    binding.rvCustomers.visibility = View.VISIBLE
                }
            }
        }
    }
}
