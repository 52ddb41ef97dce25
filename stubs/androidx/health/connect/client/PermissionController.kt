// Stand-in for Health Connect's PermissionController: the read permissions this app holds in the
// in-process store (none until granted).
package androidx.health.connect.client

class PermissionController {
    private val granted = LinkedHashSet<String>()

    suspend fun getGrantedPermissions(): Set<String> = synchronized(granted) { HashSet(granted) }

    suspend fun revokeAllPermissions() {
        synchronized(granted) { granted.clear() }
    }
}
