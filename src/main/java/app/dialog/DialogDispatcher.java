package app.dialog;

import android.view.View;

import app.easing.ui.BaseBottomSheetDialog;

/**
 * Click listener of a picker sheet's row; kind 2 (watch type picker) hands the row's item to the
 * sheet's result listener and closes the sheet.
 */
public final class DialogDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;

    public DialogDispatcher(int kind, Object owner, Object item) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        BaseBottomSheetDialog sheet = (BaseBottomSheetDialog) owner;
        if (sheet.resultListener != null) {
            sheet.resultListener.onResult(item);
        }
        sheet.dismissSheet();
    }
}
