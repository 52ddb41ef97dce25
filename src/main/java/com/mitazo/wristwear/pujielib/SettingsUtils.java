package com.mitazo.wristwear.pujielib;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitazo.wristwear.pujielib.settings.DataSettingKey;

/** Setting reads and writes of the older phone code. */
public final class SettingsUtils {
    /** Toasts for each step of the data service (debug aid; off). */
    public static boolean EnableDebugging = false;

    /** The stored value as text, whatever type it was stored as; null when absent. */
    public static String getString(SharedPreferences prefs, Enum<?> key) {
        Object value = prefs.getAll().get(key.toString());
        return value == null ? null : String.valueOf(value);
    }

    public static boolean getBoolean(SharedPreferences prefs, Enum<?> key) {
        Object value = prefs.getAll().get(key.toString());
        return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** Stores a position (and the place names that are given) in the data settings. */
    public static void saveLocation(Context context, SharedPreferences prefs, String locality, String country, String address, double latitude, double longitude) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(DataSettingKey.DataSettings_LocationLat.toString(), (float) latitude);
        editor.putFloat(DataSettingKey.DataSettings_LocationLon.toString(), (float) longitude);
        if (locality != null) {
            editor.putString(DataSettingKey.DataSettings_LocationLocality.toString(), locality);
        }
        editor.apply();
    }
}
