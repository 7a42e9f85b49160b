/*
 * Relays the DAO's customer count for one business id to the collector.
 */
package com.belvira.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BelviRaRepositorySpecialInlinedFlatMapLatestClosure5(
    private val repository: BelviRaRepository
) : suspend (FlowCollector<Int>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>, businessId: String) {
        // Every count the DAO emits is forwarded in order and unchanged.
        collector.emitAll(repository.customerDao.getTotalCustomerCount(businessId))
    }
}
