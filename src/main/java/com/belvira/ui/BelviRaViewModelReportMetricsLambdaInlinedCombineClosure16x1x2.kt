/*
 * Returns a new all-null array with one slot per captured flow.
 */
package com.belvira.ui

import kotlinx.coroutines.flow.Flow

class BelviRaViewModelReportMetricsLambdaInlinedCombineClosure16x1x2(
    private val flowArray: Array<Flow<*>>
) : () -> Array<Any?> {

    override fun invoke(): Array<Any?> = arrayOfNulls(flowArray.size)
}
