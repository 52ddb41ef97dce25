// Stand-in for Health Connect's PermissionController: the read permissions this app holds in the
// in-process store (none until a permission request's result grants them).
package androidx.health.connect.client

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class PermissionController {
    suspend fun getGrantedPermissions(): Set<String> = synchronized(granted) { HashSet(granted) }

    suspend fun revokeAllPermissions() {
        synchronized(granted) { granted.clear() }
    }

    companion object {
        private val granted = LinkedHashSet<String>()

        /**
         * The permission screen belongs to the Health Connect provider; its result intent lists the
         * names the user granted, which the store then holds.
         */
        @JvmStatic
        fun createRequestPermissionResultContract(): ActivityResultContract<Set<String>, Set<String>> =
            object : ActivityResultContract<Set<String>, Set<String>>() {
                override fun createIntent(context: Context, input: Set<String>): Intent =
                    Intent("androidx.health.ACTION_REQUEST_PERMISSIONS")
                        .setPackage(HealthConnectClient.DEFAULT_PROVIDER_PACKAGE_NAME)
                        .putExtra("androidx.health.EXTRA_PERMISSIONS", input.toTypedArray())

                override fun parseResult(resultCode: Int, intent: Intent?): Set<String> {
                    val names = intent?.getStringArrayExtra("androidx.health.EXTRA_GRANTED_PERMISSIONS")?.toSet() ?: emptySet()
                    synchronized(granted) { granted.addAll(names) }
                    return names
                }
            }
    }
}
