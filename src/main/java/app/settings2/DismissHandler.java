package app.settings2;

import android.app.Activity;

import app.easing.ui.BaseBottomSheetDialog;

/** Runs when a bottom sheet goes away; kind 24 closes the activity that hosted it. */
public final class DismissHandler implements BaseBottomSheetDialog.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onDismissed() {
        if (kind == 24) {
            ((Activity) target).finish();
        }
    }
}
