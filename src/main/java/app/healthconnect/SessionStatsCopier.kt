package app.healthconnect

import kotlin.jvm.internal.Ref
import app.ads.SyncData

/** Handler that copies the collected heart-rate values into the phone fitness data and notifies the owner's config. */
class SessionStatsCopier(private val owner: DistanceSnapshot, private val statsRef: Ref.ObjectRef<SyncData.HeartRateData?>) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        val we = statsRef.element
        // When no heart-rate data was read, the stored values stay unchanged, but the config is
        // still notified.
        if (we != null) {
            val heartRate = owner.data?.phoneFitness?.heartRate
            if (heartRate != null) {
                heartRate.last = we.last
                heartRate.min = we.min
                heartRate.max = we.max
                // Average from sum and count when samples were counted, else the stored average
                heartRate.average = if (we.count > 0) (we.sum / we.count).toFloat() else we.average
            }
        }
        // This runs on every call, even when nothing was copied.
        owner.config.notifyUpdated()
    }
}
