package app.datastore

import T8.G_2
import android.content.Context
import f0.d_2
import j0.g_2

/**
 * produceMigrations is called with a Context to build the migration list.
 */
class DataStoreConfig (
    name: String,
    @JvmField val produceMigrations: (Context) -> List<d_2<g_2>>,
    @JvmField val scope: G_2
)
