/*
 * Dialog button handler that closes its dialog on click; action 0 and every other action value
 * lead to the same dismiss call.
 */
package app.preset;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg2) {
        switch (action) {
            default:
                dialog.dismiss();
                return;
            case 0:
                dialog.dismiss();
                return;
        }
    }
}
