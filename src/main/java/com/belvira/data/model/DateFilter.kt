/*
 * The report's period: rangeMs is its first and last millisecond, displayLabel its name.
 */
package com.belvira.data.model

import java.util.Calendar

sealed class DateFilter {
    abstract val rangeMs: Pair<Long, Long>
    abstract val displayLabel: String

    object AllTime : DateFilter() {
        override val rangeMs get() = 0L to Long.MAX_VALUE
        override val displayLabel get() = "All Time"
    }

    object Today : DateFilter() {
        /**
         * The start is read before apply adds a day to the same Calendar, so the pair runs from
         * today's midnight to the next midnight minus 1 ms; on a 24-hour day that is start to
         * start + 86,399,999.
         */
        override val rangeMs get() = startOfDay(Calendar.getInstance()).let { it.timeInMillis to it.apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis - 1 }
        override val displayLabel get() = "Today"
    }

    object ThisMonth : DateFilter() {
        /**
         * Moves to day 1 before clearing the time, then adds a month, so the range runs from the
         * month's first midnight to 1 ms before the next month's.
         */
        override val rangeMs get() = startOfDay(Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }).let { it.timeInMillis to it.apply { add(Calendar.MONTH, 1) }.timeInMillis - 1 }
        override val displayLabel get() = "This Month"
    }

    data class Custom(val startMs: Long, val endMs: Long, val customLabel: String) : DateFilter() {
        override val rangeMs get() = startMs to endMs
        override val displayLabel get() = customLabel
    }

    protected fun startOfDay(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
