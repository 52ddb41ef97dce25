/*
 * On click, lets the owning fragment update the bottom sheet for a fixed target state and then
 * moves the sheet to state 4, the collapsed state.
 */
package app.dispatch;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class CollapseClickListener implements View.OnClickListener {
    public final ActionHandler fragment;
    public final BottomSheetBehavior behavior;
    public final int targetState;

    public CollapseClickListener(ActionHandler fragment, BottomSheetBehavior behavior, int i) {
        this.fragment = fragment;
        this.behavior = behavior;
        this.targetState = i;
    }

    @Override
    public final void onClick(View view) {
        ActionHandler fragment = this.fragment;
        BottomSheetBehavior b = this.behavior;
        // targetState is passed through unchanged; this listener does not interpret it.
        fragment.updateSheet(b, this.targetState);
        b.setState(4);
    }
}
