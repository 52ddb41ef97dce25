/*
 * On click, clears the owner's filters, updates and collapses the bottom sheet, and then reapplies
 * filters against the cleared state.
 */
package app.dispatch;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class HideSheetClickListener implements View.OnClickListener {
    public final ActionHandler fragment;
    public final BottomSheetBehavior behavior;
    public final int targetState;

    public HideSheetClickListener(ActionHandler fragment, BottomSheetBehavior behavior, int i) {
        this.fragment = fragment;
        this.behavior = behavior;
        this.targetState = i;
    }

    @Override
    public final void onClick(View view) {
        ActionHandler fragment = this.fragment;
        // Resetting comes first so that both updateSheet and applyFilters see the cleared filters.
        fragment.resetFilters();
        BottomSheetBehavior b = this.behavior;
        fragment.updateSheet(b, this.targetState);
        b.setState(4);
        fragment.applyFilters();
    }
}
