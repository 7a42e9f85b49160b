package com.belvira.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class BelviRaViewModelSpecialInlinedFlatMapLatestClosure(
    private val model: BelviRaViewModel
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    public override suspend operator fun invoke(collector: FlowCollector<Any?>, it: Any?) {
        val q = (it) as String
        return collector.emitAll(
            if (q.isBlank()) model.repository.allCustomersWithBalance
            else model.repository.searchCustomers(q)
        )
    }
}
