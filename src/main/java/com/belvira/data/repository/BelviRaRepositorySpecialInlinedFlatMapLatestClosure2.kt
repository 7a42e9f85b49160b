/*
 * Forwards each customer-with-balance list the DAO emits for one business id to the collector,
 * packaged as a reusable suspend function value.
 */
package com.belvira.data.repository

import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BelviRaRepositorySpecialInlinedFlatMapLatestClosure2(
    private val repository: BelviRaRepository
) : suspend (FlowCollector<List<CustomerWithBalance>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<CustomerWithBalance>>, businessId: String) {
        // No search text is applied here, unlike the search variant.
        collector.emitAll(repository.customerDao.getAllCustomersWithBalance(businessId))
    }
}
