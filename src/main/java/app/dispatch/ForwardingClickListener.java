/*
 * Forwards a click to the owning HostFragment's listener as a close request. Both branches of the
 * kind switch make the same call, so kind does not change the outcome.
 */
package app.dispatch;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {
    public final HostFragment owner;
    public final int kind;
    public ForwardingClickListener(HostFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.listener.onCloseRequested();
                return;
            default:
                this.owner.listener.onCloseRequested();
                return;
        }
    }
}
