package app.watchface.common.data;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import watchface.settings.SettingKey;

/**
 * Permission steps of the watch: each UISettings_Has…Permission setting stands for one Android
 * permission.
 */
public final class CommonUtils {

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
