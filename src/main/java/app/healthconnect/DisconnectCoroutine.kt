package app.healthconnect

import u0.a_2

/** Disconnects from Health Connect. */
internal suspend fun a_2.disconnect() {
    // Runs c() and then d() on the receiver.
    c().d()
}
