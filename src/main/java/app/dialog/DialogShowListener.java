/*
 * Once a dialog is shown, sends its positive button clicks to the owner fragment through
 * MenuClickListener kind 0.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final DialLauncherFragment owner;
    public final AlertDialog dialog;

    public DialogShowListener(final DialLauncherFragment owner, final AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        // A listener set directly on the button replaces the dialog's own handling, which closes
        // the dialog after a click. The button exists only after the dialog is created.
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener(new MenuClickListener(0, this.owner, this.dialog));
    }
}
