package app.ui.loading;

import androidx.activity.OnBackPressedCallback;

import app.fonts.TextHelpUtils;

/**
 * Back press inside a sheet; the kind picks the sheet. 1: the icon sheet goes from an icon's
 * details back to the grid, and from the grid closes.
 */
public final class LoadingCallback extends OnBackPressedCallback {

    public final Object target;
    public final int kind;

    public LoadingCallback(Object target, int kind) {
        super(true);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        TextHelpUtils sheet = (TextHelpUtils) target;
        if (sheet.detailFragment != null && sheet.detailFragment.isAdded()) {
            TextHelpUtils.slideInGrid(sheet);
        } else {
            sheet.dismissSheet();
        }
    }
}
