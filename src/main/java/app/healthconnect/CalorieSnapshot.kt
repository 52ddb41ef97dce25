/*
 * Immutable value pairing a SyncData payload with its PointerSlot config, compared by value.
 */
package app.healthconnect

import app.ads.SyncData

data class CalorieSnapshot(
    val data: SyncData,
    val config: PointerSlot
)
