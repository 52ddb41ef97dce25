package app.render;

import androidx.fragment.app.FragmentActivity;

import app.callback.ResultCallback;
import app.shape.ElementType2;
import app.shape.ElementTypes;

/**
 * Shares a watch part link once its preview upload finishes, labelled with the type's display
 * name.
 */
public final class WatchPartSuccessCallback extends ResultCallback {
    public final FragmentActivity activity;
    public final String title;
    public final ElementType2 kind;

    public WatchPartSuccessCallback(FragmentActivity activity, String title, ElementType2 kind) {
        super(19);
        this.activity = activity;
        this.title = title;
        this.kind = kind;
    }

    @Override // app.callbacks.ResultCallback
    public final void onSuccess() {
        // The title holds the share URL; there is no onError override here.
        ShareHelper.shareText(this.activity, this.title, ElementTypes.getDisplayName(this.kind));
    }
}
