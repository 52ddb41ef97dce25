/*
 * Reads and writes the locale list of a Configuration.
 */
package compat;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class ConfigurationCompat {
    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setLocales(Configuration configuration, LocaleListCompat localeListCompat) {
        // The cast holds only when the delegate wraps a platform LocaleList, as LocaleListWrapper
        // does.
        configuration.setLocales((LocaleList) localeListCompat.delegate.unwrap());
    }
}
