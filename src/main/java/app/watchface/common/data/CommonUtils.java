package app.watchface.common.data;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.forecast.ImageCodec;
import app.watchface.common.services.NetworkHelper;
import watchface.settings.SettingKey;

/**
 * Permission steps of the watch (each UISettings_Has…Permission setting stands for one Android
 * permission), and presets imported into the face settings.
 */
public final class CommonUtils {
    /** The face settings from before the last import, until it is kept or discarded. */
    public static Map<String, ?> backup;

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Applies a downloaded preset (settings XML or share code) to the face settings; with keepBackup
     * the settings from before are kept for restoreBackup. False when the file can't be read.
     */
    public static boolean applyPreset(SharedPreferences facePrefs, String filename, boolean keepBackup) {
        File file = new File(NetworkHelper.importFolder, filename);
        String text = file.isFile() ? ImageCodec.readText(file) : null;
        HashMap<String, Object> values = text == null ? null : ImageCodec.decode(null, text, true);
        if (values == null) {
            return false;
        }
        if (keepBackup) {
            backup = new HashMap<>(facePrefs.getAll());
        }
        ImageCodec.applyToPreferences(values, facePrefs);
        return true;
    }

    /** Puts the face settings from before the import back. */
    public static void restoreBackup(SharedPreferences facePrefs) {
        if (backup != null) {
            facePrefs.edit().clear().commit();
            ImageCodec.applyToPreferences(backup, facePrefs);
            backup = null;
        }
    }

    /** Writes the setting's default when the file has no value for it yet. */
    public static void ensureSetting(SharedPreferences prefs, SettingKey key) {
        if (!prefs.contains(key.toString()) && key.defaultValue instanceof Boolean) {
            prefs.edit().putBoolean(key.toString(), (Boolean) key.defaultValue).apply();
        }
    }

    /**
     * Returns true when no request was made because the permission is granted (the setting is
     * stored). Otherwise a tracked step first runs explain (the message screen, whose result comes
     * back), an untracked one asks Android for the permission.
     */
    public static boolean requestPermission(Activity activity, SettingKey key, SharedPreferences prefs, boolean track, Runnable explain) {
        String permission = key == SettingKey.UISettings_HasCalendarPermission
                ? Manifest.permission.READ_CALENDAR : Manifest.permission.ACCESS_COARSE_LOCATION;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            SettingsStore.putBoolean(prefs, key.toString(), true);
            return true;
        }
        if (track) {
            explain.run();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        }
        return false;
    }
}
