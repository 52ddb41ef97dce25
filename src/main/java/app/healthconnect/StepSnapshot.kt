/*
 * Immutable value pairing a SyncData payload with a PointerSlot config, compared by value.
 */
package app.healthconnect

import app.ads.SyncData

data class DistanceSnapshot(
    val data: SyncData,
    val config: PointerSlot
)
