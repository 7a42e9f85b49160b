package com.belvira.ui

import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.FlowCollector

// Emits the total amount owed: the sum of the absolute values of all negative balances.
class Map2Collector(private val downstream: FlowCollector<Double>) : FlowCollector<List<CustomerWithBalance>> {
        override suspend fun emit(value: List<CustomerWithBalance>) {
            downstream.emit(value.filter { it.netBalance < 0 }.sumOf { kotlin.math.abs(it.netBalance) })
        }
    }
