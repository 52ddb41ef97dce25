/*
 * Maps a permission name string to a Permission that wraps an h0_2 message given that string.
 */
package healthpermission

import androidx.health.platform.client.permission.Permission
import androidx.health.platform.client.proto.h0_2

internal object PermissionMaker : Function1<String, Permission> {
    override fun invoke(permission: String): Permission {
        val builder = h0_2.w()
        builder.f()
        h0_2.u(builder.b as h0_2, permission)
        val data = builder.d() as h0_2
        return Permission(data)
    }
}
