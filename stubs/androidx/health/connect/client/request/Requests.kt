// Stand-in for Health Connect's read and aggregate requests: a record type or metrics, a time window
// and optional writing apps (empty for all).
package androidx.health.connect.client.request

import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.aggregate.AggregateMetric
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.time.TimeRangeFilter
import kotlin.reflect.KClass

class ReadRecordsRequest<T : Record>(
    val recordType: KClass<T>,
    val timeRangeFilter: TimeRangeFilter,
    val dataOriginFilter: Set<DataOrigin> = emptySet()
) {
    internal suspend fun checkGranted(controller: PermissionController) {
        if (HealthPermission.getReadPermission(recordType) !in controller.getGrantedPermissions()) {
            throw SecurityException("Caller doesn't have " + HealthPermission.getReadPermission(recordType))
        }
    }

    internal fun matches(record: Record) = recordType.isInstance(record) &&
            timeRangeFilter.overlaps(record.startTime, record.endTime) &&
            (dataOriginFilter.isEmpty() || record.metadata.dataOrigin in dataOriginFilter)
}

class AggregateRequest(
    val metrics: Set<AggregateMetric<*>>,
    val timeRangeFilter: TimeRangeFilter,
    val dataOriginFilter: Set<DataOrigin> = emptySet()
) {
    internal fun matches(record: Record, metric: AggregateMetric<*>) = metric.appliesTo(record) &&
            timeRangeFilter.overlaps(record.startTime, record.endTime) &&
            (dataOriginFilter.isEmpty() || record.metadata.dataOrigin in dataOriginFilter)
}
