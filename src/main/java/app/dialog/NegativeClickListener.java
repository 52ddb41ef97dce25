/*
 * Runs the builder's negative callback, read at click time, when the negative button is pressed.
 * show2 installs it whenever a negative label resolves, and a null callback is skipped.
 */
package app.dialog;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final DialogBuilder builder;

    public NegativeClickListener(final DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final DialogBuilder.Callback2 listener = this.builder.negativeListener;
        if (listener != null) listener.invoke();
        // Dismissal is handled by the dialog itself
    }
}
