package app.forecast;

import android.content.SharedPreferences;

import java.util.HashMap;

/** Stores settings text (preference XML or a share code) into a face's preferences. */
public final class SettingsStore {

    /** Writes the settings into prefs, after emptying them when replace is set; false when unreadable. */
    public static boolean save(SharedPreferences prefs, String text, boolean replace) {
        HashMap<String, Object> values = text == null ? null : ImageCodec.decode(null, text, true);
        if (values == null) {
            return false;
        }
        if (replace) {
            prefs.edit().clear().apply();
        }
        ImageCodec.applyToPreferences(values, prefs);
        return true;
    }
}
