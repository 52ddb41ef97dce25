package app.web;

import android.webkit.WebSettings;

/** The settings every help web view of the app runs with (the help video needs its scripts). */
public final class WebViewSettings {
    public static void configure(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
