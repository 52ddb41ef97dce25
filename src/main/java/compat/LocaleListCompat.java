/*
 * Wraps a locale list behind LocaleListInterface, using a platform-backed wrapper on API 24+ and
 * LocaleListFallback below it. Lists are built from locales or from a comma-separated tag string,
 * and equality, hashing and text all come from the delegate.
 */
package compat;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY;
    public final LocaleListInterface delegate;

    public static final class Api24Impl {
        public static LocaleList newLocaleList(Locale... localeArr) {
            return new LocaleList(localeArr);
        }
    }

    public static final class Defaults {
        public static final int INIT_MARKER;

        static {
            INIT_MARKER = 0;
            // These pseudo-locales are built and then dropped; the block runs once, when Defaults
            // is first used.
            new Locale("en", "XA");
            new Locale("ar", "XB");
        }
    }

    static {
        // Built through create, so its delegate type also depends on the API level.
        EMPTY = create(new Locale[0]);
    }

    public LocaleListCompat(LocaleListInterface localeListInterface) {
        this.delegate = localeListInterface;
    }

    public static LocaleListCompat create(Locale... localeArr) {
        return Build.VERSION.SDK_INT >= 24 ? new LocaleListCompat(new LocaleListWrapper(Api24Impl.newLocaleList(localeArr))) : new LocaleListCompat(new LocaleListFallback(localeArr));
    }

    public static LocaleListCompat forLanguageTags(String str) {
        if (str != null && !str.isEmpty()) {
            // Limit -1 keeps trailing empty pieces: "en-US,fr," gives three entries, the last an
            // empty tag.
            String[] split = str.split(",", -1);
            Locale[] localeArr = new Locale[split.length];
            for (int i = 0; i < split.length; i++) {
                // reading the marker makes sure the pseudo-locale defaults are initialized
                int marker = Defaults.INIT_MARKER;
                localeArr[i] = Locale.forLanguageTag(split[i]);
            }
            return create(localeArr);
        }
        // Null and empty input share the single EMPTY instance.
        return EMPTY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LocaleListCompat) {
            return this.delegate.equals(((LocaleListCompat) obj).delegate);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
