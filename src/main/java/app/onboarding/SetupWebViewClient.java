package app.onboarding;

import android.webkit.WebViewClient;

/** Keeps the setup page's help video and its links inside the page's web view. */
public final class SetupWebViewClient extends WebViewClient {
    public final SetupFragment owner;
    public final int kind;

    public SetupWebViewClient(SetupFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
