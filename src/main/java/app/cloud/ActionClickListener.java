/*
 * Routes a view click to one of several actions chosen by an integer kind, casting the stored
 * target and payload to the types that kind expects. Kind, target and payload are fixed at
 * construction, so one class covers a user chip click, pasting clipboard text into a dialog field,
 * returning a picked complication type and running a snackbar action. Any kind without a case,
 * including 3, does nothing.
 */
package app.cloud;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.mitazo.wristwear.pujieblack.ui.vector.MitazoWatchPartDesigner;
import com.mitazo.wristwear.pujieblack.ui.vector.ZoomableDrawingSurface;

import app.complications.ComplicationType;
import app.dialog.MessageDialogBuilder2;
import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.ComplicationTypeFragment;
import app.scripting.DataItem;
import app.shape.AnchorPoint;
import app.shape.ShapeDocument;
import app.shape.VectorLayer;
import app.stepper.ChipSelector;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; each kind must be paired with a target and payload of the
     * matching types, or the casts throw ClassCastException.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    public ActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        Object payload = this.payload;
        switch (this.kind) {
            case 0:
                ((UserChipFactory.UserChipListener) target).onChipClick((String) payload);
                return;
            case 1:
                MessageDialogBuilder2 messageDialogBuilder2 = (MessageDialogBuilder2) target;
                messageDialogBuilder2.getClass();
                String text = MessageDialogBuilder2.getClipboardText((Context) payload);
                // Null clipboard text leaves the field unchanged.
                if (text != null) {
                    ((TextInputEditText) messageDialogBuilder2.binding.secondView).setText(text);
                    return;
                }
                return;
            case 2:
                ComplicationTypeFragment complicationTypeFragment = (ComplicationTypeFragment) target;
                BaseBottomSheetDialog.OnResultListener<ComplicationType> onResultListener = complicationTypeFragment.resultListener;
                // The chosen type is delivered and the sheet dismissed only when a result listener
                // is registered; otherwise the click leaves the sheet open.
                if (onResultListener != null) {
                    onResultListener.onResult((ComplicationType) payload);
                    complicationTypeFragment.dismiss();
                    return;
                }
                return;
            case 4:
                BaseTransientBottomBar snackbar = (Snackbar) target;
                snackbar.getClass();
                ((View.OnClickListener) payload).onClick(view);
                snackbar.dismiss();
                return;
            default:
                return;
        }
    }
}
