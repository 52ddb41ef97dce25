package com.mitazo.wristwear.pujielib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import app.forecast.ImageCodec;

import app.wear.face.render.PreferenceStore;
import watchface.settings.SettingKey;

/**
 * Stores the settings a data item carries in the watch's preference files: UISettings_* in the UI
 * file, DataSettings_* in the data file, the rest (face settings) in the face file. Booleans of
 * the UI settings come as 2 (true) or 1 (false), text settings packed (ImageCodec.compress).
 */
public final class DataUtils {

    /**
     * Stores the item's settings and answers the phone's connection probe; returns whether the item
     * was used up (no change broadcast needed).
     */
    public static boolean handleDataItem(DataLayerClient client, DataMap map, boolean onWatch) {
        applyToPreferences(client.context, map);
        if (!map.containsKey("UISettings_PhoneRequestsConnection")) {
            return false;
        }
        // The watch shows it is there, with its version, in the message the phone's probe waits for.
        try {
            String version = client.context.getPackageManager().getPackageInfo(client.context.getPackageName(), 0).versionName;
            client.sendMessage("/pjb-wear", new JSONObject().put("UISettings_WatchShowsItsAvailable", true)
                    .put("UISettings_WatchShowsItsVersion", version).toString());
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            e.printStackTrace();
        }
        return true;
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

    /**
     * Imports the face of the share code the phone sent (the ShareCodeKey asset, gzipped) into the
     * face settings, as the phone imports a preset; without keepConfig they are replaced, not added to.
     */
    public static void importShareCode(Context context, Asset asset, boolean keepConfig) {
        try {
            ImageCodec.ImageCodecConfig code = ImageCodec.openInput(ImageCodec.toByteArray(
                    Tasks.await(Wearable.getDataClient(context).getFdForAsset(asset)).getInputStream()));
            HashMap<String, Object> values = ImageCodec.decode(context, new String(code.getBuffer(), 0, code.size(), StandardCharsets.UTF_8), true);
            if (values != null) {
                SharedPreferences face = PreferenceStore.shared.getFacePreferences(context, false);
                if (!keepConfig) {
                    face.edit().clear().commit();
                }
                ImageCodec.applyToPreferences(values, face);
            }
        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
        }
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
