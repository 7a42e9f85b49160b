/*
 * Maps a search query to the customer-balance flow to collect: blank text selects all customers,
 * and any other text selects the repository's search results.
 */
package com.belvira.ui

import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BelviRaViewModelSpecialInlinedFlatMapLatestClosure(
    private val model: BelviRaViewModel
) : suspend (FlowCollector<List<CustomerWithBalance>>, String) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<List<CustomerWithBalance>>, query: String) {
        // Whitespace-only queries count as blank, so they list every customer.
        return collector.emitAll(
            if (query.isBlank()) model.repository.allCustomersWithBalance
            else model.repository.searchCustomers(query)
        )
    }
}
