package app.settings;

import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes one face setting back into a face's settings: its preferences, a preset's value map, or a
 * JSON object, under the setting's name (PrefsUtil reads them the same way).
 */
public final class SettingsJson {

    private SettingsJson() {
    }

    public static void putString(Object data, Enum<?> key, String value) throws JSONException {
        put(data, key, value);
    }

    public static void putInt(Object data, Enum<?> key, int value) throws JSONException {
        put(data, key, value);
    }

    @SuppressWarnings("unchecked")
    private static void put(Object data, Enum<?> key, Object value) throws JSONException {
        if (data instanceof SharedPreferences) {
            SharedPreferences.Editor editor = ((SharedPreferences) data).edit();
            if (value instanceof Integer) {
                editor.putInt(key.toString(), (Integer) value);
            } else {
                editor.putString(key.toString(), (String) value);
            }
            editor.apply();
        } else if (data instanceof Map) {
            ((Map<String, Object>) data).put(key.toString(), value);
        } else if (data instanceof JSONObject) {
            ((JSONObject) data).put(key.toString(), value);
        }
    }
}
