/*
 * Pairs a setting key with its int value, and can swap that value for a new one and store it back.
 */
package widget.settings;

import android.content.SharedPreferences;

import java.util.Map;

import watchface.settings.WatchSetting;

public final class SettingEntry {

    public final WatchSetting key;

    public int value;

    public SettingEntry (WatchSetting key, int defaultValue) {
        this.key = key;
        value = defaultValue;
    }

    public final void updateValue(int original, int current, Object data) {
        // Changes only when the value still equals original and differs from current: value 5,
        // original 5, current 7 stores 7, while value 6 leaves everything as is. Preference write
        // errors are ignored.
        if (value == original && value != current ) {
            value = current;

            if (data instanceof SharedPreferences) {
                try {
                    SharedPreferences.Editor prefsEditor = ((SharedPreferences)data).edit();
                    prefsEditor.putInt(key.toString(), current);
                    prefsEditor.apply();
                } catch (Exception ignored) {}
            }

            if (data instanceof Map) {
                ((Map<String, Object>)data).put(key.toString(), current);
            }
        }
    }
}
