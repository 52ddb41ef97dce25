/*
 * Carries one submitted text and its dialog from the validator back to the owning builder:
 * showError marks the owner's text field layout as in error, while confirm hands the text to the
 * owner's resultCallback, if one is set, and dismisses the dialog. reject and accept forward to
 * these two.
 */
package app.dialog;

import android.app.Dialog;

import com.google.android.material.textfield.TextInputLayout;

public final class InputResultHandler {
    private final MessageDialogBuilder2 owner;
    private final String text;
    private final Dialog dialog;

    public InputResultHandler(MessageDialogBuilder2 owner, String text, Dialog dialog) {
        this.owner = owner;
        this.text = text;
        this.dialog = dialog;
    }

    public final void showError(String message) {
        ((TextInputLayout) owner.binding.thirdView).setErrorEnabled(true);
        ((TextInputLayout) owner.binding.thirdView).setError(message);
    }

    /** showError under the name the customizer's preset-name check uses. */
    public final void reject(String message) {
        showError(message);
    }

    /** confirm under the name the customizer's preset-name check uses. */
    public final void accept() {
        confirm();
    }

    public final void confirm() {
        if (owner.resultCallback != null) {
            owner.resultCallback.onResult(text);
        }
        // Dismissal happens even when no resultCallback is set, so accepting always closes the
        // dialog.
        dialog.dismiss();
    }
}
