package com.belvira.ui

import com.belvira.data.model.DateFilter

// Pairs the selected date filter with the limit value
internal class BelviRaViewModelReportMetricsClosure : suspend (DateFilter, Int) -> Pair<DateFilter, Int> {

    override suspend fun invoke(
        filter: DateFilter,
        limit: Int
    ): Pair<DateFilter, Int> = filter to limit
}
