/*
 * Streams the top-debtor list for one key into whatever collector the caller passes in, with no
 * date range applied.
 */
package com.belvira.data.repository

import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Only the limit is captured, so each call differs by its key alone.
 */
class BelviRaRepositoryGetTopDebtorsInlinedFlatMapLatestClosure(
    private val repository: BelviRaRepository,
    private val limit: Int
) : suspend (FlowCollector<List<CustomerWithBalance>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<CustomerWithBalance>>, key: String) {
        // Suspends while the DAO flow keeps emitting, and forwards each list as it arrives.
        collector.emitAll(repository.customerDao.getTopDebtors(key, limit))
    }
}
