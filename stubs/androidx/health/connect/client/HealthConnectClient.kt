// Stand-in for the Health Connect client (androidx.health.connect.client): the provider app is not
// here, so one in-process store per app keeps the records and the granted read permissions, and
// answers reads and aggregates from them.
package androidx.health.connect.client

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.health.connect.client.aggregate.AggregationResult
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.response.ReadRecordsResponse

interface HealthConnectClient {
    val permissionController: PermissionController

    suspend fun <T : Record> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T>

    suspend fun aggregate(request: AggregateRequest): AggregationResult

    companion object {
        const val SDK_UNAVAILABLE = 1
        const val SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED = 2
        const val SDK_AVAILABLE = 3
        const val DEFAULT_PROVIDER_PACKAGE_NAME = "com.google.android.apps.healthdata"

        private var store: HealthConnectStore? = null

        // Locks inside: a synchronized static method of an interface is not valid bytecode.
        @JvmStatic
        fun getOrCreate(context: Context): HealthConnectClient {
            if (getSdkStatus(context) == SDK_UNAVAILABLE) {
                throw UnsupportedOperationException("SDK version too low or running in a profile")
            }
            return synchronized(this) { store ?: HealthConnectStore().also { store = it } }
        }

        /**
         * Part of the platform from Android 14; before that the provider app must be installed
         * (from Android 9 on).
         */
        @JvmStatic
        @JvmOverloads
        fun getSdkStatus(context: Context, providerPackageName: String = DEFAULT_PROVIDER_PACKAGE_NAME): Int {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return SDK_UNAVAILABLE
            if (Build.VERSION.SDK_INT >= 34) return SDK_AVAILABLE
            return try {
                context.packageManager.getPackageInfo(providerPackageName, 0)
                SDK_AVAILABLE
            } catch (e: PackageManager.NameNotFoundException) {
                SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
            }
        }
    }
}

/** The records and grants of this process; reads see only the record types whose read is granted. */
internal class HealthConnectStore : HealthConnectClient {
    val records = ArrayList<Record>()
    override val permissionController = PermissionController()

    override suspend fun <T : Record> readRecords(request: ReadRecordsRequest<T>): ReadRecordsResponse<T> {
        request.checkGranted(permissionController)
        @Suppress("UNCHECKED_CAST")
        val found = synchronized(records) { records.filter { request.matches(it) } } as List<T>
        return ReadRecordsResponse(found.sortedBy { it.startTime }, null)
    }

    override suspend fun aggregate(request: AggregateRequest): AggregationResult {
        val values = HashMap<Any, Any>()
        for (metric in request.metrics) {
            val inRange = synchronized(records) { records.filter { request.matches(it, metric) } }
            metric.compute(inRange, request.timeRangeFilter)?.let { values[metric] = it }
        }
        return AggregationResult(values)
    }
}
