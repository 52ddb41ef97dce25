package app.settings;

import android.content.Context;

/**
 * Settings read from the preferences or from a settings map. A subclass loads in load or in
 * readSetting; load runs readSetting.
 */
public abstract class PreferenceLoader {

    public void load(Context context, Object data) {
        readSetting(context, data);
    }

    public void readSetting(Context context, Object data) {
    }

    /** The stored switch, or def when there is no value for key. */
    public static boolean getBoolean(boolean def, String key, Object data) {
        return AppServices.getBoolean(def, key, data);
    }

    public static boolean readBoolean(boolean def, String key, Object data) {
        return AppServices.getBoolean(def, key, data);
    }
}
