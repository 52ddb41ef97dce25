package app.actions;

import app.easing.ui.BaseBottomSheetDialog;

/** Runs a page's update when a settings sheet (calendar choice) closes, so its rows show the result. */
public final class SectionCallback implements BaseBottomSheetDialog.OnDismissListener {
    public final Runnable update;
    public final int kind;

    public SectionCallback(Runnable update, int kind) {
        this.update = update;
        this.kind = kind;
    }

    @Override
    public void onDismissed() {
        update.run();
    }
}
