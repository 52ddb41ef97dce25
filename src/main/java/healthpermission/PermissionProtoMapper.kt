/*
 * Turns a Permission into a String through its b member's v() result.
 */
package healthpermission

import androidx.health.platform.client.permission.Permission

internal object PermissionProtoMapper : Function1<Permission, String> {
    override fun invoke(permission: Permission): String {
        return permission.b.v()
    }
}
