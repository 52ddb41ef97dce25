package app.healthconnect

import android.content.Context
import app.ads.SyncData
import java.time.ZonedDateTime
import kotlin.jvm.internal.Ref

/** Reads the heart-rate data from now2 until the current time into out. */
internal suspend fun getHrDataOfToday(out: Ref.ObjectRef<SyncData.HeartRateData?>, repository: HConnectClientKotlin, context: Context, now2: ZonedDateTime, tag: String) {
    // The read ends at the current time when this runs, not at now. A null result replaces any
    // earlier value.
    out.element = repository.readHrDataByTimeRange(context, now2.toInstant(), ZonedDateTime.now().toInstant(), tag)
}
