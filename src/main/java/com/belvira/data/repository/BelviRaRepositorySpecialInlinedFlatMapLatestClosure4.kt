/*
 * Streams the DAO's got-amount total for one business id into the collector.
 */
package com.belvira.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BelviRaRepositorySpecialInlinedFlatMapLatestClosure4(
    private val repository: BelviRaRepository
) : suspend (FlowCollector<Double?>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Double?>, businessId: String) {
        // A null total reaches the collector as null; no default is substituted.
        collector.emitAll(repository.transactionDao.getTotalGotAmount(businessId))
    }
}
