package app.healthconnect

import android.content.Context
import java.time.Instant
import java.time.ZonedDateTime

/** Fills last7Days with the step counts of each of the last seven days, oldest first; the most recent day ends at now2. */
internal suspend fun getStepsOfLastWeek(
    now: ZonedDateTime,
    now2: ZonedDateTime,
    last7Days: IntArray,
    repository: HConnectClientKotlin,
    context: Context,
    tag: String
) {
    val lastDay = 6
    val nowMillis = now.toInstant().toEpochMilli()
    val dayMillis = (24 * 60 * 60 * 1000).toLong()
    for (i in 0..lastDay) {
        val dayStart = Instant.ofEpochMilli(nowMillis - (dayMillis * i))
        val dayEnd = Instant.ofEpochMilli(nowMillis - (dayMillis * (i - 1)))
        // Offset 0 would otherwise end one day after now, so it is cut off at now2.
        val dayEndFinal = if (i == 0) now2.toInstant() else dayEnd
        val steps = repository.readStepsByTimeRange(context, dayStart, dayEndFinal, tag)
        // The slot is lastDay minus the offset, so offset 0 lands in slot 6 and the array is
        // oldest first. Every slot is overwritten on each run.
        last7Days[lastDay - i] = steps.toInt()
    }
}
