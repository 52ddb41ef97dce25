/*
 * Handles back presses for the web sheet: it moves the WebView back one page when history exists
 * and otherwise dismisses the owning dialog.
 */
package app.easing.ui;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

public final class WebViewBackCallback extends OnBackPressedCallback {
    public final BottomSheetDialog owner;
    public final WebView webView;
    public WebViewBackCallback(BottomSheetDialog owner, WebView webView) {
        // The callback is created enabled, so it takes every back press that reaches the
        // dispatcher while it is registered.
        super(true);
        this.owner = owner;
        this.webView = webView;
    }
    @Override
    public final void handleOnBackPressed() {
        WebView webView = this.webView;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            owner.dismiss();
        }
    }
}
