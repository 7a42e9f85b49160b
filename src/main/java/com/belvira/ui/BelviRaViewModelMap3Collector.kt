package com.belvira.ui

import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.FlowCollector

// Emits the net sum of all customer balances.
class Map3Collector(private val downstream: FlowCollector<Double>) : FlowCollector<List<CustomerWithBalance>> {
        override suspend fun emit(value: List<CustomerWithBalance>) {
            downstream.emit(value.sumOf { it.netBalance })
        }
    }
