/*
 * Streams the settled-customer count for one key, between the dates fixed at construction, into
 * whatever collector the caller passes in.
 */
package com.belvira.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BelviRaRepositoryGetSettledCustomerCountBetweenInlinedFlatMapLatestClosure(
    private val repository: BelviRaRepository,
    private val startDate: Long,
    private val endDate: Long
) : suspend (FlowCollector<Int>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>, key: String) {
        // Suspends while the DAO flow keeps emitting, and forwards each count in the order it
        // arrives.
        collector.emitAll(repository.customerDao.getSettledCustomerCountBetween(key, startDate, endDate))
    }
}
