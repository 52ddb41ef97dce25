package app.customizer.callbacks;

import android.content.DialogInterface;

import app.ui.picker.DialogHelper;

/**
 * The element menu of a custom element: convert to custom element, duplicate, rename, remove, in
 * that order.
 */
public final class CustomElementMenuListener implements DialogInterface.OnClickListener {
    public final ElementEditAction actions;

    public CustomElementMenuListener(ElementEditAction actions) {
        this.actions = actions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.NineOptionListener listener = actions.actions;
        switch (which) {
            case 0: listener.onCancelled(); break;
            case 1: listener.onRetry(); break;
            case 2: listener.onStart(); break;
            case 3: listener.onStop(); break;
            default: break;
        }
        dialog.dismiss();
    }
}
