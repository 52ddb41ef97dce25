// Stand-in for Health Connect's record types that the app reads: steps, heart rate and exercise
// sessions, each an interval with the app that wrote it.
package androidx.health.connect.client.records

import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.records.metadata.Metadata
import java.time.Instant

interface Record {
    val metadata: Metadata
    val startTime: Instant
    val endTime: Instant
}

class StepsRecord(
    override val startTime: Instant,
    override val endTime: Instant,
    val count: Long,
    override val metadata: Metadata = Metadata()
) : Record {
    companion object {
        @JvmField
        val COUNT_TOTAL = AggregateMetric<Long>("Steps", AggregateMetric.Kind.TOTAL)
    }
}

class ExerciseSessionRecord(
    override val startTime: Instant,
    override val endTime: Instant,
    val exerciseType: Int,
    override val metadata: Metadata = Metadata()
) : Record

class HeartRateRecord(
    override val startTime: Instant,
    override val endTime: Instant,
    val samples: List<Sample>,
    override val metadata: Metadata = Metadata()
) : Record {
    class Sample(val time: Instant, val beatsPerMinute: Long)

    companion object {
        @JvmField
        val BPM_AVG = AggregateMetric<Long>("HeartRate", AggregateMetric.Kind.AVERAGE)
        @JvmField
        val BPM_MIN = AggregateMetric<Long>("HeartRate", AggregateMetric.Kind.MINIMUM)
        @JvmField
        val BPM_MAX = AggregateMetric<Long>("HeartRate", AggregateMetric.Kind.MAXIMUM)
    }
}

class SleepSessionRecord(
    override val startTime: Instant,
    override val endTime: Instant,
    override val metadata: Metadata = Metadata()
) : Record
