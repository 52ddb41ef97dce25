package app.easing.ui;

import android.webkit.WebView;

import app.observer.BackPressCallback;

public final class WebViewBackCallback extends BackPressCallback {
    public final BottomSheetDialog owner;
    public final WebView webView;
    public WebViewBackCallback(BottomSheetDialog owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
        super(true);
    }
    @Override
    public final void onBack() {
        WebView webView = this.webView;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            owner.dismiss();
        }
    }
}
