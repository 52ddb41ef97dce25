package app.dialog;

import app.customizer.callbacks.ElementEditAction;
import app.ui.picker.DialogHelper;

import android.content.DialogInterface;

/**
 * Handles click events for action dialogs; {@code kind} selects the behaviour:
 *   0 = delivers the result of a MessageDialogBuilder
 *   other = payload=ElementEditAction, dispatches on its NineOptionListener by `which`
 *       (0=onCancelled, 1=onRetry, 2=onConnected, 3=onStart, 4=onStop), then dismisses
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;

    public ActionClickListener(final Object payload, final int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0: {
                final MessageDialogBuilder builder = (MessageDialogBuilder) this.payload;
                builder.resultCallback.onResult((Void) null);
                break;
            }
            default: {
                final DialogHelper.NineOptionListener actions = ((ElementEditAction) this.payload).actions;
                // `which` 0 to 4 maps to five actions; any other value only dismisses the dialog.
                switch (which) {
                    case 0: actions.onCancelled(); break;
                    case 1: actions.onRetry();     break;
                    case 2: actions.onConnected(); break;
                    case 3: actions.onStart();     break;
                    case 4: actions.onStop();      break;
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
