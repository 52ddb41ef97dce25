/*
 * Implements a bottom sheet's result callback so that onError dismisses the owning sheet and
 * onSuccess opens a confirmation dialog about discarding unsaved changes. That dialog has discard
 * and cancel buttons, and the choice is routed to a CallbackDispatcher bound to this helper.
 */
package app.easing.ui;

import android.widget.FrameLayout;

import com.mitazo.wristwear.pujieblack.R;

import app.dialog.DialogBuilder;
import app.dialog.MessageDialogBuilder;
import app.listeners.CallbackDispatcher;

public final class DiscardDialogHelper implements BaseBottomSheetDialog.ResultCallback {
    public final BaseBottomSheetDialog owner;

    @Override // app.easing.ui.BaseBottomSheetDialog.ResultCallback
    public final void onError(String str) {
        this.owner.dismiss();
    }

    @Override // app.easing.ui.BaseBottomSheetDialog.ResultCallback
    public final void onSuccess() {
        DialogBuilder builder = new MessageDialogBuilder();
        builder.titleRes = R.string.dialogs_are_you_sure;
        // After each assignment the builder's self field is read and cast to MessageDialogBuilder,
        // and the next field is set on that object, so every step must keep self pointing at a
        // MessageDialogBuilder.
        DialogBuilder messageDialog = (MessageDialogBuilder) builder.self;
        messageDialog.message = "You have unsaved changes, are you sure you want to discard those?";
        DialogBuilder messageDialog2 = (MessageDialogBuilder) messageDialog.self;
        messageDialog2.positiveRes = R.string.keywords_discard;
        DialogBuilder messageDialog3 = (MessageDialogBuilder) messageDialog2.self;
        messageDialog3.negativeRes = R.string.keywords_cancel;
        DialogBuilder messageDialog4 = (MessageDialogBuilder) messageDialog3.self;
        messageDialog4.resultCallback = new CallbackDispatcher(this, 15);
        // The dialog takes its Context from the owner's title bar root view, so that binding must
        // already be inflated when onSuccess runs.
        messageDialog4.show2(((FrameLayout) this.owner.titleBarBinding.rootView).getContext());
    }

    public DiscardDialogHelper(BaseBottomSheetDialog baseBottomSheetDialog) {
        this.owner = baseBottomSheetDialog;
    }
}
