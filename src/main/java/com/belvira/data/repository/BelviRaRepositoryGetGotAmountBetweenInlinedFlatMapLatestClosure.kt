/*
 * Streams the got amount for one key, between the start and end dates fixed at construction, into
 * whatever collector the caller passes in.
 */
package com.belvira.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BelviRaRepositoryGetGotAmountBetweenInlinedFlatMapLatestClosure(
    private val repository: BelviRaRepository,
    private val startDate: Long,
    private val endDate: Long
) : suspend (FlowCollector<Double?>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Double?>, key: String) {
        // Suspends while the DAO flow keeps emitting, and passes null sums through unchanged.
        collector.emitAll(repository.transactionDao.getGotAmountBetween(key, startDate, endDate))
    }
}
