/*
 * Routes a click to the owner's listener by kind. Kind 0 calls onPrimaryAction, and every other
 * kind value calls onSecondaryAction, so one class serves both actions.
 */
package app.dispatch;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final HostFragment owner;

    public ActionClickListener(HostFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                owner.listener.onPrimaryAction();
                break;
            default:
                owner.listener.onSecondaryAction();
                break;
        }
    }
}
