package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import app.forecast.PrefsUtil;

/**
 * One group of face settings, loaded from the UI preferences or from a settings map (a preset's
 * JSON).
 */
public abstract class AppServices {

    public abstract void loadSettings(Context context, Object settingsRef);

    /** The stored switch, or def when the preferences or the map have no value for key. */
    public static boolean getBoolean(boolean def, String key, Object settingsRef) {
        if (settingsRef instanceof SharedPreferences) {
            return ((SharedPreferences) settingsRef).getBoolean(key, def);
        }
        Object value = settingsRef instanceof Map ? ((Map<?, ?>) settingsRef).get(key) : null;
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String ? Boolean.parseBoolean((String) value) : def;
    }

    public static int getInt(Context context, SharedPreferences prefs, Enum<?> key) {
        return PrefsUtil.getInt(context, prefs, key);
    }

    /** An int setting from the preferences or from a settings map (a preset's values). */
    public static int getInt(Context context, Object settingsRef, Enum<?> key) {
        return PrefsUtil.getInt(context, settingsRef, key);
    }

    /** The stored text, or def; settingsRef is SharedPreferences or a settings map. */
    public static String getString(Object settingsRef, String key, String def) {
        if (settingsRef instanceof SharedPreferences) {
            return ((SharedPreferences) settingsRef).getString(key, def);
        }
        Object value = settingsRef instanceof Map ? ((Map<?, ?>) settingsRef).get(key) : null;
        return value != null ? value.toString() : def;
    }
}
