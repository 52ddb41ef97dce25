package app.util;

import android.content.Context;

import java.util.Locale;

/**
 * The locale that text formatted for a context should use: the first of its configuration's
 * locales.
 */
public final class BlurUtils {
    private BlurUtils() {
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** The same as getLocale, under the name the complication providers use. */
    public static Locale forContext(Context context) {
        return getLocale(context);
    }
}
