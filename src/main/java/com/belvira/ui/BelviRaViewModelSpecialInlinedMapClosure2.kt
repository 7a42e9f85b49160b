/*
 * Turns a flow of customer balance lists into a flow of amounts owed; each collect wraps the
 * collector in Map2Collector and collects upstream.
 */
package com.belvira.ui

import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BelviRaViewModelSpecialInlinedMapClosure2(private val upstream: Flow<List<CustomerWithBalance>>) : Flow<Double> {
        override suspend fun collect(collector: FlowCollector<Double>) {
            upstream.collect(Map2Collector(collector))
        }
    }
