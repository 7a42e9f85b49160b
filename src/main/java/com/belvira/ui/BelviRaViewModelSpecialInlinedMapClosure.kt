package com.belvira.ui

import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BelviRaViewModelSpecialInlinedMapClosure(
    private val unsafeTransform: Flow<Any?>
) : Flow<Double> {

    public override suspend fun collect(collector: FlowCollector<Double>) {
        return unsafeTransform.collect(object : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                @Suppress(names = arrayOf("UNCHECKED_CAST"))
                val topDebtors = value as List<CustomerWithBalance>
                return collector.emit(
                    topDebtors.filter { it.netBalance > 0 }
                              .sumOf { it.netBalance }
                )
            }
        })
    }
}
