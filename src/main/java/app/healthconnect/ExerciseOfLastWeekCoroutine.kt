package app.healthconnect

import android.content.Context
import java.time.Instant
import java.time.ZonedDateTime

/** Fills last7DaysByType with the exercise durations of the given types for each of the last seven days, oldest first; the most recent day ends at now2. */
internal suspend fun getExerciseOfLastWeek(
    now: ZonedDateTime,
    now2: ZonedDateTime,
    repository: HConnectClientKotlin,
    context: Context,
    typesToAggregate: Array<Int>,
    tag: String,
    last7DaysByType: HashMap<Int, IntArray>
) {
    val lastDay = 6
    val nowMillis = now.toInstant().toEpochMilli()
    val dayMillis = (24 * 60 * 60 * 1000).toLong()
    // Day offset 0 is the most recent day. With day as 86,400,000 ms, offset 2 spans now minus two
    // days to now minus one day.
    for (dayOfMonth in 0..lastDay) {
        val dayStart = Instant.ofEpochMilli(nowMillis - (dayMillis * dayOfMonth))
        val dayEnd = Instant.ofEpochMilli(nowMillis - (dayMillis * (dayOfMonth - 1)))
        // Offset 0 would otherwise end one day after now, so it is cut off at now2.
        val dayEndFinal = if (dayOfMonth == 0) now2.toInstant() else dayEnd
        val map = repository.readExerciseByTimeRange(context, dayStart, dayEndFinal, typesToAggregate, tag)
        for (id in typesToAggregate) {
            // Types that have no duration in the result leave their slot unchanged.
            val duration = map[id]
            if (duration != null) {
                val byType = last7DaysByType[id]
                // Only types already present in last7DaysByType are filled. Others are skipped.
                if (byType != null) {
                    // Offset 0 goes to slot 6 and offset 6 goes to slot 0, which keeps the array
                    // oldest first.
                    byType[lastDay - dayOfMonth] = duration.toInt()
                }
            }
        }
    }
}
