/*
 * Accessibility command that moves a bottom sheet behavior to the state fixed at construction, and
 * always reports the command as handled.
 */
package app.wear.ui;

public final class BottomSheetDismissListener implements app.accessibility.ViewCommand {
    public final com.google.android.material.bottomsheet.BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetDismissListener(com.google.android.material.bottomsheet.BottomSheetBehavior bottomSheetBehavior, int i) {
        this.behavior = bottomSheetBehavior;
        this.state = i;
    }

    @Override
    public final boolean perform(android.view.View view) {
        this.behavior.setState(this.state);
        return true;
    }
}
