package com.belvira

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

// Switches the home screen between the no-business prompt and the summary, search and add controls.
internal class FirstFragmentObserveDataClosure1x1x1(
    private val owner: FirstFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = with(owner) {
        viewModel.activeBusiness.collectLatest { business ->
            val hasBusiness = business != null
            if (hasBusiness) {
                binding.layoutNoBusiness.visibility = View.GONE
                binding.cardSummary.visibility = View.VISIBLE
                binding.tilSearch.visibility = View.VISIBLE
                binding.fabAddCustomer.visibility = View.VISIBLE
            } else {
                binding.layoutNoBusiness.visibility = View.VISIBLE
                binding.cardSummary.visibility = View.GONE
                binding.tilSearch.visibility = View.GONE
                // Only the false branch hides the list and the empty-state text. When
                // a business exists, the customers collector decides which of those
                // two is shown.
                binding.rvCustomers.visibility = View.GONE
                binding.tvEmptyState.visibility = View.GONE
                binding.fabAddCustomer.visibility = View.GONE
            }
        }
    }
}
