// Stand-in for Health Connect's aggregate metrics and results: average, minimum and maximum of the
// heart-rate samples inside the window, and the step count of the steps records; a metric without
// samples has no value.
package androidx.health.connect.client.aggregate

import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.time.TimeRangeFilter

class AggregateMetric<T : Any> internal constructor(val dataTypeName: String, val kind: Kind) {
    enum class Kind { AVERAGE, MINIMUM, MAXIMUM, TOTAL }

    internal fun appliesTo(record: Record) = dataTypeName == "HeartRate" && record is HeartRateRecord ||
            dataTypeName == "Steps" && record is StepsRecord

    internal fun compute(records: List<Record>, window: TimeRangeFilter): Any? {
        if (kind == Kind.TOTAL) return records.sumOf { (it as StepsRecord).count }
        val bpm = records.flatMap { (it as HeartRateRecord).samples }
            .filter { window.contains(it.time) }.map { it.beatsPerMinute }
        if (bpm.isEmpty()) return null
        return when (kind) {
            Kind.AVERAGE -> bpm.sum() / bpm.size
            Kind.MINIMUM -> bpm.min()
            Kind.MAXIMUM -> bpm.max()
            Kind.TOTAL -> null
        }
    }
}

class AggregationResult internal constructor(private val values: Map<Any, Any>) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(metric: AggregateMetric<T>): T? = values[metric] as T?
}
