/*
 * Wraps a customer-balance flow as a flow that emits one number per list: the sum of all positive
 * net balances.
 */
package com.belvira.ui

import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BelviRaViewModelSpecialInlinedMapClosure(
    private val upstream: Flow<List<CustomerWithBalance>>
) : Flow<Double> {

    override suspend fun collect(collector: FlowCollector<Double>) {
        return upstream.collect(object : FlowCollector<List<CustomerWithBalance>> {
            override suspend fun emit(value: List<CustomerWithBalance>) {
                // Zero and negative balances are dropped, so balances 50, -20 and 30 emit 80.0,
                // and an empty list emits 0.0.
                return collector.emit(
                    value.filter { it.netBalance > 0 }
                              .sumOf { it.netBalance }
                )
            }
        })
    }
}
