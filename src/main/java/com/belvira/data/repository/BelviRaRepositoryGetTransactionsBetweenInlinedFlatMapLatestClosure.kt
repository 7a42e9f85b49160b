/*
 * Streams the transactions for one key, between the start and end dates fixed at construction,
 * into whatever collector the caller passes in.
 */
package com.belvira.data.repository

import com.belvira.data.model.Transaction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BelviRaRepositoryGetTransactionsBetweenInlinedFlatMapLatestClosure(
    private val repository: BelviRaRepository,
    private val startDate: Long,
    private val endDate: Long
) : suspend (FlowCollector<List<Transaction>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Transaction>>, key: String) {
        // Suspends while the DAO flow keeps emitting, and forwards each full list, so a change in
        // the data arrives as a whole new list.
        collector.emitAll(repository.transactionDao.getTransactionsBetween(key, startDate, endDate))
    }
}
