package app.onboarding;

import android.webkit.WebViewClient;

/** Keeps a page's links inside its web view: the setup page's help video (kind 0), a web sheet (kind 1). */
public final class SetupWebViewClient extends WebViewClient {
    public final Object owner;
    public final int kind;

    public SetupWebViewClient(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
