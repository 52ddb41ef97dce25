package app.wear.face.data.store;

import android.content.Context;

/**
 * The watch's cache database; the engine closes it when it is destroyed.
 */
public final class CachedStore {
    public static CachedStore instance;

    public StoreHelper helper;

    public CachedStore(Context context) {
        helper = new StoreHelper(context, "face_cache.db");
    }
}
