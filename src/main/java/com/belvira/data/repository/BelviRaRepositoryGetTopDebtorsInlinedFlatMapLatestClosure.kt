package com.belvira.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BelviRaRepositoryGetTopDebtorsInlinedFlatMapLatestClosure(
    private val repository: BelviRaRepository,
    private val limit: Int
) : suspend (FlowCollector<List<Customer>>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<Customer>>, key: String) {
        collector.emitAll(repository.customerDao.getTopDebtors(key, limit))
    }
}
