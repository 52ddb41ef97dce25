package app.installations;

import android.view.View;

import app.fonts.TextHelpUtils;

/**
 * Runnable that shows or hides a TextHelpUtils sheet's loading view later (on the UI thread).
 */
public final class DeferredAction implements Runnable {
    public final Object target;
    public final int kind;
    public final boolean flag;
    public DeferredAction(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }
    @Override
    public final void run() {
        // Any kind casts target to TextHelpUtils and shows or hides its loading view.
        switch (this.kind) {
            default:
                ((TextHelpUtils) this.target).loadingView.setRootVisibility(this.flag ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
