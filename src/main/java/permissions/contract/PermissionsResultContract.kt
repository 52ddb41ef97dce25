/*
 * Lets an Activity Result caller request several runtime permissions and receive only the granted
 * ones; the intent is built here, while result parsing and the already-granted shortcut are
 * delegated to RequestMultiplePermissions and then filtered to entries whose value is true.
 */
package permissions.contract

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions

/**
 * Multiple-permissions request contract that takes a set of permissions
 * and yields the set of permissions that were granted.
 */
class PermissionsResultContract : ActivityResultContract<Set<String>, Set<String>>() {
    private val helper = RequestMultiplePermissions()
    override fun createIntent(context: Context, input: Set<String>): Intent {
        // The action and extra names match those RequestMultiplePermissions uses, so its
        // parseResult can read the reply.
        val permissions = input.toTypedArray()
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Set<String> {
        val result: Map<String, Boolean> = helper.parseResult(resultCode, intent)
        return result.filterValues {
            it
        }.keys
    }

    override fun getSynchronousResult(
        context: Context,
        input: Set<String>
    ): SynchronousResult<Set<String>>? {
        val map = helper.getSynchronousResult(context, input.toTypedArray())
        // A null map means the request still needs the system dialog, so createIntent is used
        // instead.
        return if (map == null) {
            null
        } else {
            val grantedPermissions = map.value.filterValues {
                it
            }.keys
            SynchronousResult(grantedPermissions)
        }

    }
}
