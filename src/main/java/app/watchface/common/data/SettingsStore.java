package app.watchface.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import app.watchface.common.data.face.WatchFaceState;
import app.wear.face.render.ComplicationCallbacks;
import app.wear.face.render.WatchFaceUtils;
import app.wear.face.render.widgets.layout.ScreenMetrics;

/**
 * Writes single watch settings, and loads the settings of the face the watch screens preview.
 */
public final class SettingsStore {
    /**
     * Loads the face settings into the preview renderer of WatchFaceState, then tells its
     * listener.
     */
    public static void loadSettings(Context context, SharedPreferences facePrefs, SharedPreferences extraPrefs,
            SharedPreferences uiPrefs, ScreenMetrics display, boolean widget, Runnable onLoaded, Runnable onFailed,
            boolean overrideCache) {
        if (WatchFaceState.renderer == null) {
            WatchFaceState.renderer = new ComplicationCallbacks(context.getApplicationContext(), false, widget);
        }
        WatchFaceUtils.loadSettings(context, facePrefs, extraPrefs, uiPrefs, WatchFaceState.renderer, widget, () -> {
            if (onLoaded != null) {
                onLoaded.run();
            }
            if (WatchFaceState.importListener != null) {
                WatchFaceState.importListener.run();
            }
        }, onFailed, false, overrideCache, false, false);
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        WatchFaceUtils.putBoolean(prefs, key, value);
    }
}
