/*
 * Singleton BackgroundRenderer whose init block runs one call, once, when the object is first
 * accessed.
 */
package app.healthconnect

import T8.H_2
import T8.W_2

object HealthConnectModule : BackgroundRenderer() {
    init {
        H_2.a(W_2.a)
    }
}
