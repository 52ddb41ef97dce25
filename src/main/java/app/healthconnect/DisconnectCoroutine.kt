package app.healthconnect

import androidx.health.connect.client.HealthConnectClient as a_2

/** Disconnects from Health Connect. */
internal suspend fun a_2.disconnect() {
    // Revokes every Health Connect permission the app holds.
    permissionController.revokeAllPermissions()
}
