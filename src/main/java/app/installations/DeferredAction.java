package app.installations;

import android.view.View;

import app.fonts.TextHelpUtils;

import com.google.firebase.installations.FirebaseInstallations;

/**
 * Runnable holding one of two deferred actions chosen by kind; target must have the type that kind
 * expects, or the cast throws.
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
        // kind 0 casts target to FirebaseInstallations; any other value casts it to TextHelpUtils
        // and shows or hides helpView.
        switch (this.kind) {
            default:
                ((TextHelpUtils) this.target).helpView.setVisibility(this.flag ? View.VISIBLE : View.GONE);
                break;
            case 0:
                FirebaseInstallations.b((FirebaseInstallations) this.target, this.flag);
                break;
        }
    }
}
