package permissions.contract

import android.content.Context
import android.content.Intent

import h.a_2
import h.c_2

/**
 * Multiple-permissions request contract that takes a set of permissions
 * and yields the set of permissions that were granted.
 */
class PermissionsResultContract : a_2<Set<String>, Set<String>>() {
    private val helper = c_2()
    override fun a(context: Context, input: Set<String>): Intent {
        val permissions = input.toTypedArray()
        // Standard androidx REQUEST_PERMISSIONS intent; the set is passed as a string array extra.
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions)
    }

    override fun c(resultCode: Int, intent: Intent?): Set<String> {
        val result: Map<String, Boolean> = c_2.e(resultCode, intent)
        // Keeps only permissions whose result is true; denied ones are dropped.
        return result.filterValues {
            it
        }.keys
    }

    override fun b(
        context: Context,
        input: Set<String>
    ): a_2.a_3<Set<String>>? {
        val map = c_2.d(context, input.toTypedArray())
        // A null result from the helper is passed through unchanged to the caller.
        return if (map == null) {
            null
        } else {
            val grantedPermissions = map.a.filterValues {
                it
            }.keys
            a_2.a_3(grantedPermissions)
        }

    }
}
