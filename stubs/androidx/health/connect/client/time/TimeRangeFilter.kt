// Stand-in for Health Connect's TimeRangeFilter: the [start, end) window a read or aggregate covers.
package androidx.health.connect.client.time

import java.time.Instant

class TimeRangeFilter private constructor(val startTime: Instant, val endTime: Instant) {
    /** Whether an interval [start, end) overlaps this window. */
    fun overlaps(start: Instant, end: Instant) = start < endTime && end > startTime

    fun contains(time: Instant) = !time.isBefore(startTime) && time.isBefore(endTime)

    companion object {
        @JvmStatic
        fun between(startTime: Instant, endTime: Instant): TimeRangeFilter {
            require(startTime.isBefore(endTime)) { "end time needs be after start time" }
            return TimeRangeFilter(startTime, endTime)
        }
    }
}
