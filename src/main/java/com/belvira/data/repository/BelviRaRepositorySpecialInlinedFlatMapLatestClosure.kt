package com.belvira.data.repository

import com.belvira.data.model.Business
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// flatMapLatest step: a blank business id yields null instead of a lookup
class BelviRaRepositorySpecialInlinedFlatMapLatestClosure(
    private val repository: BelviRaRepository
) : suspend (FlowCollector<Business?>, String) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Business?>, businessId: String) {
        collector.emitAll(if (businessId.isBlank()) flowOf(null) else repository.businessDao.getBusinessById(businessId))
    }
}
