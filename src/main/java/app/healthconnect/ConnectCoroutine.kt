package app.healthconnect

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics
import app.cloud.card.ReportTaskAdapter

/** Connects to Health Connect with the given permissions. */
internal suspend fun ScreenMetrics.connect(client: ReportTaskAdapter, permissions: Set<String>) {
    // The callback reports the requested permission set together with the grant result.
    connector.connect(permissions) { granted -> client.onPermissionResult(permissions, granted) }
}
