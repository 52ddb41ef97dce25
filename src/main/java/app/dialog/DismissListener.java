/*
 * Forwards a dismiss to the builder's dismiss callback. show2 installs it only when that callback
 * is set, and the field is read again at dismiss time.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final DialogBuilder builder;

    public DismissListener(final DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        final DialogBuilder.Callback2 listener = this.builder.dismissListener;
        if (listener != null) listener.invoke();
    }
}
