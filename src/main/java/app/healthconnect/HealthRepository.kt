/*
 * Reads three kinds of Health Connect data over a time window: exercise seconds per type, a
 * heart-rate summary and a step total. Any of them can be limited to one writing app's package.
 * Each query follows the same steps. It gets the client, returns a default if its record type's
 * read permission is missing, builds the data-origin filter, then aggregates or reads records.
 * Errors end in the same default: a zeroed map, null or 0. The ByTimeRange names delegate to these
 * queries. The two availability checks compare getSdkStatus for the fixed provider package.
 */
package app.healthconnect

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.StepsRecord as Q_2
import androidx.health.connect.client.records.HeartRateRecord as w_2
import androidx.health.connect.client.records.metadata.DataOrigin
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.content.Context
import app.ads.SyncData
import java.time.Instant
import androidx.health.connect.client.HealthConnectClient

/**
 * Holds only a coroutine scope; every query lives in the companion, so callers need no instance.
 */
class HealthRepository {

    /**
     * A standalone scope with no parent Job, so coroutines launched here are not cancelled along
     * with any caller; only this scope can cancel them.
     */
    val scope = CoroutineScope(Dispatchers.Default)

    companion object {
        // Provider package passed to getSdkStatus by both availability checks.
        private const val PROVIDER_PACKAGE = "com.google.android.apps.healthdata"

        /**
         * 汇总指定类型的运动时长（可按数据源过滤）
         *
         * @param context  上下文
         * @param start    时间窗起点
         * @param end      时间窗终点
         * @param types    要统计的运动类型列表
         * @param dataType 数据源包名。传 null 时**不过滤**（聚合所有来源）
         *                 传包名（如 "com.fitbit.FitbitMobile"）时只统计其写入的 record
         * @return         每个运动类型的总秒数
         */
        suspend fun aggregateDurations(
            context: Context,
            start: Instant,
            end: Instant,
            types: Array<Int>,
            dataType: String?
        ): HashMap<Int, Long> {
            // Each requested type gets 0 before any I/O, so missing permission, no sessions or an
            // exception still yield one entry per type; duplicate types collapse into one key.
            val ranges: HashMap<Int, Long> = HashMap()
            types.forEach { type ->
                ranges[type] = 0L
            }
            try {
                val client = HealthConnectClient.getOrCreate(context)
                val grantedPermissions = client.permissionController
                    .getGrantedPermissions()
                if (!grantedPermissions
                        .contains(HealthPermission.getReadPermission(ExerciseSessionRecord::class))
                ) {
                    return ranges
                }

                // 通过 dataOriginFilter 限定数据源
                val originFilter = if (dataType != null) {
                    // A package with no matching sessions reads no records, leaving the zeroed
                    // map.
                    setOf(DataOrigin(dataType))
                } else {
                    emptySet()
                }

                // 直接按时间范围读取所有运动 record，本地分桶求和
                val response = client.readRecords(
                    ReadRecordsRequest(
                        recordType = ExerciseSessionRecord::class,
                        timeRangeFilter = TimeRangeFilter.between(
                            start,
                            end
                        ),
                        dataOriginFilter = originFilter
                    )
                )
                val exerciseSessionList: List<ExerciseSessionRecord> = response.records
                for (item in exerciseSessionList) {
                    val type = item.exerciseType
                    // Sessions of types not asked for are skipped, so only seeded keys are touched
                    // and the !! below cannot fail.
                    if (types.contains(type)) {
                        // 按运动类型分桶，累加时长（秒）
                        val current = ranges[type]!!
                        // The duration is taken in milliseconds and then integer-divided for each
                        // session: 09:00:00.000 to 09:30:45.900 adds 1845900 / 1000 = 1845
                        // seconds, so fractions are dropped per session, not on the total.
                        ranges[type] = current + (item.endTime.toEpochMilli() - item.startTime.toEpochMilli()) / 1000
                    }
                }
            } catch (_: Exception) {
                // 出错时返回已有结果
            }
            // An exception partway through the loop keeps the sums already added, so the map can
            // be partial rather than all zero.
            return ranges
        }

        // One aggregate call gives min, max and average BPM, and a raw read over the same window
        // and filter gives the last sample. Under the request's default ascending order, that
        // sample comes from the latest record.
        suspend fun readSummary(
            context: Context,
            start: Instant,
            end: Instant,
            packageName: String?
        ): SyncData.HeartRateData? {
            // The try is an expression: the HeartRateData built at its end is the result, and the
            // catch yields null.
            return try {
                val client = HealthConnectClient.getOrCreate(context)

                // 检查权限
                val grantedPermissions = client.permissionController
                    .getGrantedPermissions()
                if (!grantedPermissions
                        .contains(HealthPermission.getReadPermission(w_2::class))
                ) {
                    return null
                }

                // 构建数据源过滤条件
                val originFilter = if (packageName != null) {
                    // With a package that wrote no heart rate in the window, both calls come back
                    // empty and every field ends as 0f.
                    setOf(DataOrigin(packageName))
                } else {
                    emptySet()
                }

                // 聚合查询：获取平均、最小、最大值
                val aggregateResponse = client.aggregate(
                    AggregateRequest(
                        metrics = setOf(
                            w_2.BPM_MAX,
                            w_2.BPM_MIN,
                            w_2.BPM_AVG
                        ),
                        timeRangeFilter = TimeRangeFilter.between(start, end),
                        dataOriginFilter = originFilter
                    )
                )

                // 读取记录以获取最后一个样本值
                val response = client.readRecords<w_2>(
                    ReadRecordsRequest(
                        recordType = w_2::class,
                        timeRangeFilter = TimeRangeFilter.between(start, end),
                        dataOriginFilter = originFilter
                    )
                )

                // 获取最后一条记录的最后一个样本值
                val lastBpm = response.records.lastOrNull()
                    ?.samples?.lastOrNull()?.beatsPerMinute?.toFloat() ?: 0f

                // BPM_AVG is a Long metric, so the average is already a whole number before
                // toFloat. Absent metrics become 0f, so an empty window looks like zero readings
                // rather than null.
                SyncData.HeartRateData().apply {
                    average= aggregateResponse[w_2.BPM_AVG]?.toFloat() ?: 0f
                    min = aggregateResponse[w_2.BPM_MIN]?.toFloat() ?: 0f
                    max = aggregateResponse[w_2.BPM_MAX]?.toFloat() ?: 0f
                    last = lastBpm
                }

            } catch (e: Exception) {
                // Only the printed stack trace records the failure; the caller sees null, the same
                // result as missing permission.
                e.printStackTrace()
                null
            }
        }

        // Sums step counts in the window through the COUNT_TOTAL aggregate, limited to one app
        // when packageName is set. It returns 0 on missing permission, no data or any exception.
        suspend fun readTotal(context: Context,
                              start: Instant,
                              end: Instant,
                              packageName: String?
                              ): Long {
            try {
                val client = HealthConnectClient.getOrCreate(context)
                // 检查权限
                val grantedPermissions = client.permissionController
                    .getGrantedPermissions()
                if (!grantedPermissions
                        .contains(HealthPermission.getReadPermission(Q_2::class))
                ) {
                    return 0
                }
                // 构建数据源过滤条件
                val originFilter = if (packageName != null) {
                    setOf(DataOrigin(packageName))
                } else {
                    emptySet()
                }

                // When no step records match, the result lacks COUNT_TOTAL, and the elvis below
                // turns that into 0.
                val response = client.aggregate(
                    AggregateRequest(
                        metrics = setOf(Q_2.COUNT_TOTAL),
                        timeRangeFilter = TimeRangeFilter.between(start, end),
                        dataOriginFilter = originFilter
                    )
                )

                // 聚合查询：获取步数总数
                return response[Q_2.COUNT_TOTAL] ?: 0L
            } catch (e: Exception) {
                // Returning 0 here makes a failed query look the same as a window with no steps.
                return 0
            }
        }

        /** The shared repository (its scope runs the connect and disconnect coroutines). */
        @JvmField
        val instance = HealthRepository()

        /** Whether this device can run Health Connect (the SDK is there or only needs an update). */
        @JvmStatic
        fun isSupported(context: Context): Boolean = hasHealthConnectSdk(context)

        /** Whether the Health Connect provider is installed and ready. */
        @JvmStatic
        fun isInstalled(context: Context): Boolean = isProviderAvailable(context)

        /** The names the update coroutines read through (HConnectClientKotlin). */
        suspend fun readExerciseByTimeRange(context: Context, start: Instant, end: Instant, types: Array<Int>, packageName: String?) =
            aggregateDurations(context, start, end, types, packageName)

        // Null on failure or missing permission, exactly as readSummary.
        suspend fun readHrDataByTimeRange(context: Context, start: Instant, end: Instant, packageName: String?) =
            readSummary(context, start, end, packageName)

        // 0 on failure or missing permission, exactly as readTotal.
        suspend fun readStepsByTimeRange(context: Context, start: Instant, end: Instant, packageName: String?) =
            readTotal(context, start, end, packageName)

        // True only for SDK_AVAILABLE. A provider that needs an update counts as unavailable here,
        // unlike in hasHealthConnectSdk.
        @JvmStatic
        fun isProviderAvailable(context:  Context): Boolean {
            return HealthConnectClient.getSdkStatus(
                context = context,
                providerPackageName = PROVIDER_PACKAGE
            ) == HealthConnectClient.SDK_AVAILABLE
        }


        @JvmStatic
        fun hasHealthConnectSdk(context: Context): Boolean {
            val status = HealthConnectClient.getSdkStatus(
                context = context,
                providerPackageName = PROVIDER_PACKAGE
            )
            // Relies on the library's status order: SDK_UNAVAILABLE is 1,
            // SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED is 2 and SDK_AVAILABLE is 3. An outdated
            // provider (2) passes, while a missing one (1) fails.
            return status >= HealthConnectClient.SDK_UNAVAILABLE_PROVIDER_UPDATE_REQUIRED
        }

    }
}

/** The update coroutines name the repository's query functions by this type. */
typealias HConnectClientKotlin = HealthRepository.Companion
