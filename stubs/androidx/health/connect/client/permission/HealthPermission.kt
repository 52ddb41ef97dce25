// Stand-in for Health Connect's HealthPermission: the permission string of reading a record type.
package androidx.health.connect.client.permission

import androidx.health.connect.client.records.Record
import kotlin.reflect.KClass

class HealthPermission private constructor() {
    companion object {
        private const val READ_PREFIX = "android.permission.health.READ_"

        /** StepsRecord gives android.permission.health.READ_STEPS. */
        @JvmStatic
        fun getReadPermission(recordType: KClass<out Record>): String {
            val name = recordType.simpleName!!.removeSuffix("Record")
            return READ_PREFIX + name.replace(Regex("([a-z])([A-Z])"), "$1_$2").uppercase()
        }
    }
}
