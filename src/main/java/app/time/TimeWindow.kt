/*
 * Holds an optional start and end instant and compares them by value; two null ends count as
 * equal.
 */
package app.time

import java.time.Instant

class TimeWindow(val start: Instant? = null, val end: Instant? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is TimeWindow) return false
        return start == other.start && end == other.end
    }

    override fun hashCode(): Int {
        var result = start?.hashCode() ?: 0
        result = result * 31 + (end?.hashCode() ?: 0)
        // Multiplying by 961 keeps equal windows hashing equally.
        return result * 31 * 31
    }
}
