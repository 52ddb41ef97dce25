package app.watchface.common.data;

import android.content.SharedPreferences;

import app.wear.face.render.WatchFaceUtils;

/**
 * Writes single watch settings.
 */
public final class SettingsStore {
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        WatchFaceUtils.putBoolean(prefs, key, value);
    }
}
