/*
 * Streams the top-debtor list for one key, between the dates fixed at construction, into whatever
 * collector the caller passes in.
 */
package com.belvira.data.repository

import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Each call reuses the same range and limit, so only the key changes from one call to the next.
 */
class BelviRaRepositoryGetTopDebtorsBetweenInlinedFlatMapLatestClosure(
    private val repository: BelviRaRepository,
    private val startDate: Long,
    private val endDate: Long,
    private val limit: Int
) : suspend (FlowCollector<List<CustomerWithBalance>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<CustomerWithBalance>>, key: String) {
        // The limit goes to the DAO as given, with no check here.
        collector.emitAll(repository.customerDao.getTopDebtorsBetween(key, startDate, endDate, limit))
    }
}
