package app.dialog;

import android.content.DialogInterface;

/** No-op OnClickListener, used as the positive button listener in DialogBuilder.show2() */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    /**
     * Does nothing on purpose; the positive button closes the dialog through the standard
     * AlertDialog behaviour.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Dismissal is handled by the dialog itself
    }
}
