package lib.wear.base.face;

import lib.wear.base.face.types.ComplicationType;

/**
 * Writes the indicator a complication place shows.
 */
public final class Tracker {
    public static void setIndicator(Settings.Source source, ComplicationType type, int indicator) {
        source.prefs.edit().putInt(type.setting().toString(), indicator).apply();
    }
}
