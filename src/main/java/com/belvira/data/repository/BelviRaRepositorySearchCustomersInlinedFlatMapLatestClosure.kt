/*
 * Binds a fixed search text to a suspend function taking a collector and a business id; each call
 * forwards the DAO's matching customer-with-balance lists for that business to the collector.
 */
package com.belvira.data.repository

import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// flatMapLatest step: re-runs the customer search for every new business id
class BelviRaRepositorySearchCustomersInlinedFlatMapLatestClosure(
    private val repository: BelviRaRepository,
    private val query: String
) : suspend (FlowCollector<List<CustomerWithBalance>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<CustomerWithBalance>>, businessId: String) {
        // emitAll returns only when the DAO flow completes, or stops early when the calling
        // coroutine is cancelled.
        collector.emitAll(repository.customerDao.searchCustomersWithBalance(businessId, query))
    }
}
