/*
 * Forwards a dialog cancel to the builder's cancel callback. show2 installs it only when that
 * callback is set, and the field is read again when the cancel happens.
 */
package app.dialog;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final DialogBuilder builder;

    public CancelListener(final DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        final DialogBuilder.Callback2 listener = this.builder.cancelListener;
        if (listener != null) listener.invoke();
    }
}
