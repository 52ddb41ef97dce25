package com.mitazo.wristwear.pujielib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.Map;

import app.forecast.PrefsProvider;

/** The data settings (battery, location, weather...) and their sync to the watch. */
public final class PrefsHelper {
    private final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        prefs = PrefsProvider.INSTANCE.getDataPrefs(context);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /** Sends the data settings, and with withConfig the face and UI settings too, to the watch. */
    public static void sync(Context context, PrefsHelper prefs, ConfigStore store, boolean withConfig) {
        PutDataMapRequest request = WearSender.createRequest(true);
        DataMap map = request.getDataMap();
        put(map, prefs.getPrefs());
        if (withConfig) {
            put(map, store.mainPrefs);
            put(map, store.uiPrefs);
        }
        new WearSender(context).send(request, true, "data and settings");
    }

    private static void put(DataMap map, SharedPreferences prefs) {
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                map.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                map.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Long) {
                map.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                map.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof String) {
                map.putString(entry.getKey(), (String) value);
            }
        }
    }
}
