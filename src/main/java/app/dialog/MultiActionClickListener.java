package app.dialog;

import app.ui.picker.DialogHelper;
import app.customizer.callbacks.ElementEditAction;
import app.render.ElementPair;

import android.content.DialogInterface;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

/**
 * Shared dialog click listener; {@code kind} selects the behaviour:
 *   0 = delivers the result of a ListDialogBuilder, no dismiss
 *   1 = payload=ElementEditAction, dispatches on its NineOptionListener by `which`
 *       (0=onDisconnected, 1=onFailed, 2=run, 3=onComplete), then dismisses
 *   other = dismisses, then passes the DeviceUtil check for the pair's style context
 *       to the pair's element
 */
public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object payload;

    public MultiActionClickListener(final Object payload, final int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.kind) {
            case 0: {
                final ListDialogBuilder builder = (ListDialogBuilder) this.payload;
                builder.resultCallback.onResult((Void) null);
                break;
            }
            case 1: {
                final ElementEditAction action = (ElementEditAction) this.payload;
                final DialogHelper.NineOptionListener actions = action.actions;
                // A `which` outside 0 to 3 runs no action but still dismisses the dialog.
                switch (which) {
                    case 0: actions.onDisconnected(); break;
                    case 1: actions.onFailed();       break;
                    case 2: action.run();             break;
                    case 3: actions.onComplete();     break;
                }
                dialog.dismiss();
                break;
            }
            default: {
                // Dismisses before updating the element, so the connection state is set after the
                // dialog has closed.
                dialog.dismiss();
                final ElementPair pair = (ElementPair) this.payload;
                final boolean connected = DeviceUtil.isConnected(pair.style.getContext());
                pair.element.setConnected(connected);
                break;
            }
        }
    }
}
