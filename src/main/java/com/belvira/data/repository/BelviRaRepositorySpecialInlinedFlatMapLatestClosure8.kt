/*
 * A suspending function object that streams the transaction lists for one business id into the
 * collector it is given.
 */
package com.belvira.data.repository

import com.belvira.data.model.Transaction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BelviRaRepositorySpecialInlinedFlatMapLatestClosure8(
    private val repository: BelviRaRepository,
) : suspend (FlowCollector<List<Transaction>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Transaction>>, id: String) {
        // Keeps collecting the DAO flow, so this call suspends until that flow completes or the
        // caller is cancelled.
        collector.emitAll(repository.transactionDao.getAllTransactionsForBusiness(id))
    }
}
