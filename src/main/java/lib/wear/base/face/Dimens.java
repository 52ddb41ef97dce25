package lib.wear.base.face;

import android.content.Context;
import android.util.TypedValue;

import watchface.settings.SettingKey;

/**
 * Sizes in pixels, and counts of UI events kept in the settings.
 */
public final class Dimens {
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Counts one more occurrence of the event (for example a permission request answered). */
    public static void record(Settings.Source source, SettingKey event) {
        String key = event + "_Count";
        source.prefs.edit().putInt(key, source.prefs.getInt(key, 0) + 1).apply();
    }
}
