package app.forecast;

import android.content.Context;

import java.util.HashMap;

import app.ui.enums.ConfigSection;

/** A stock face's settings as settings text ({@link ImageCodec#decode} reads it back). */
public final class SettingsSerializer {

    /** The stock face's settings, as {@link PrefsUtil#loadPresetMap} gives them; null for None. */
    public static String serialize(Context context, ConfigSection section) {
        HashMap<String, Object> values = PrefsUtil.loadPresetMap(context, section);
        return values == null ? null : ImageCodec.encodeSettings(context, values, true);
    }
}
