/*
 * Bundles a preferences migration factory, which receives a Context, with the coroutine scope for
 * a preferences store.
 */
package app.datastore

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

class DataStoreConfig (
    name: String,
    @JvmField val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    @JvmField val scope: CoroutineScope
)
