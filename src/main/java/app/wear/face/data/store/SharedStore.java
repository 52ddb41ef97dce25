package app.wear.face.data.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values shared between the face and its settings screens, in their own preference file; closed
 * with the engine.
 */
public final class SharedStore {
    public static SharedStore instance;

    public SharedPreferences prefs;

    public SharedStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("MitazoWatchShared", 0);
    }

    public void close() {
        prefs = null;
    }
}
