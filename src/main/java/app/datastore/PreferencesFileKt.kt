/*
 * Places the named store's file at filesDir/datastore/<name>.preferences_pb under the application
 * context.
 */
package app.datastore

import android.content.Context
import java.io.File

public fun Context.preferencesFile(name: String): File {
    val fullName = name + ".preferences_pb"
    return File(
        applicationContext.filesDir,
        "datastore/$fullName")
}
