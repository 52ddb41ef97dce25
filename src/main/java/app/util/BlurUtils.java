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
}
