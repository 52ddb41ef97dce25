package com.mitazo.wristwear.pujielib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.wearable.DataMap;

import java.io.IOException;

import app.forecast.ImageCodec;

import app.wear.face.render.PreferenceStore;
import watchface.settings.SettingKey;

/**
 * Stores the settings a data item carries in the watch's preference files: UISettings_* in the UI
 * file, DataSettings_* in the data file, the rest (face settings) in the face file. Booleans of
 * the UI settings come as 2 (true) or 1 (false), text settings packed (ImageCodec.compress).
 */
public final class DataUtils {

    /** Stores the item's settings; returns whether the item was used up (no change broadcast needed). */
    public static boolean handleDataItem(DataLayerClient client, DataMap map, boolean onWatch) {
        applyToPreferences(client.context, map);
        return false;
    }

    public static void applyToPreferences(Context context, DataMap map) {
        SharedPreferences.Editor ui = PreferenceStore.shared.getUiPreferences(context).edit();
        SharedPreferences.Editor data = PreferenceStore.shared.getAppPreferences(context).edit();
        SharedPreferences.Editor face = PreferenceStore.shared.getFacePreferences(context, false).edit();
        for (String key : map.keySet()) {
            Object value = map.get(key);
            SharedPreferences.Editor editor = key.startsWith("UISettings_") ? ui : key.startsWith("DataSettings_") ? data : face;
            if (key.startsWith("UISettings_") && value instanceof Integer && isBooleanSetting(key)) {
                editor.putBoolean(key, (Integer) value == 2);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof String) {
                editor.putString(key, unpack((String) value));
            }
        }
        ui.commit();
        data.commit();
        face.commit();
    }

    /** The phone's settings sync sends text settings gzipped in URL-safe Base64; other text stays as sent. */
    private static String unpack(String text) {
        try {
            return ImageCodec.decompress(text);
        } catch (IOException | IllegalArgumentException e) {
            return text;
        }
    }

    private static boolean isBooleanSetting(String key) {
        try {
            return SettingKey.valueOf(key).defaultValue instanceof Boolean;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
