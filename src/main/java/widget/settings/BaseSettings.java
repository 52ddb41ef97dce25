package widget.settings;

import android.content.SharedPreferences;

import java.util.Map;

import app.forecast.PrefsUtil;
import app.settings.PreferenceLoader;
import watchface.settings.WatchSetting;

/**
 * Common base for widget settings loaded from preferences.
 */
public abstract class BaseSettings extends PreferenceLoader {

    /** A text setting from the preferences or from a settings map (a preset's values). */
    public static String getString(Object data, WatchSetting setting) {
        if (data instanceof SharedPreferences) {
            return PrefsUtil.getString((SharedPreferences) data, setting);
        }
        Object value = data instanceof Map ? ((Map<?, ?>) data).get(setting.toString()) : null;
        return value instanceof String ? (String) value : PrefsUtil.getDefaultString(setting);
    }
}
