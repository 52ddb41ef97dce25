package app.compat;

import android.webkit.WebSettings;

/** WebView settings that exist from API 26 on (the help pages' sheet calls it only there). */
public final class WebSettingsHelper {

    private WebSettingsHelper() {
    }

    /** The help pages are the app's own: they are loaded without the Safe Browsing check. */
    public static void configure(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }
}
