/*
 * Cancels a bottom sheet dialog on a tap outside it, but only if the dialog's w flag is set, it is
 * showing, and the theme's windowCloseOnTouchOutside allows it.
 */
package app.wear.ui;

public final class BottomSheetOutsideTouchListener implements android.view.View.OnClickListener {
    public final com.google.android.material.bottomsheet.b_2 dialog;

    public BottomSheetOutsideTouchListener(com.google.android.material.bottomsheet.b_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        com.google.android.material.bottomsheet.b_2 dialog = this.dialog;
        if (dialog.w && dialog.isShowing()) {
            // The theme attribute is read once and cached in x, and y marks it as read. It
            // defaults to true if the theme lacks it.
            if (!dialog.y) {
                android.content.res.TypedArray obtainStyledAttributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                dialog.x = obtainStyledAttributes.getBoolean(0, true);
                // The typed array must be recycled after reading.
                obtainStyledAttributes.recycle();
                dialog.y = true;
            }
            if (dialog.x) {
                dialog.cancel();
            }
        }
    }
}
