/*
 * Applies window insets to a bottom sheet view, letting the behavior's boolean flags pick which
 * edges get padding or margins. It also records inset values on the behavior. Padding is the
 * initial padding plus the inset, and layout direction decides which of start and end is left.
 * Layout params are reapplied only when a margin changed. P is called when bottom padding applies
 * or resetState is set.
 */
package app.wear.ui;

public final class BottomSheetInsetsListener implements app.insets.ViewInsets.InsetsListener {
    public final com.google.android.material.bottomsheet.BottomSheetBehavior behavior;
    public final boolean resetState;

    public BottomSheetInsetsListener(com.google.android.material.bottomsheet.BottomSheetBehavior bottomSheetBehavior, boolean resetState) {
        this.behavior = bottomSheetBehavior;
        this.resetState = resetState;
    }

    @Override
    public final app.compat.InsetsState onApplyInsets(android.view.View view, app.compat.InsetsState insets, app.insets.ViewInsets.Padding initialPadding) {
        boolean needsLayout;
        com.google.android.material.bottomsheet.BottomSheetBehavior bottomSheetBehavior = this.behavior;
        boolean resetState = this.resetState;
        app.graphics.EdgeInsets systemInsets = insets.impl.getInsets(519);
        app.graphics.EdgeInsets gestureInsets = insets.impl.getInsets(32);
        // J receives the top system inset on every pass, whatever the flags are.
        bottomSheetBehavior.J = systemInsets.top;
        boolean isRtl = app.insets.ViewInsets.isRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int startPadding = initialPadding.start;
        int paddingLeft = view.getPaddingLeft();
        int endPadding = initialPadding.end;
        int paddingRight = view.getPaddingRight();
        if (bottomSheetBehavior.B) {
            int insetBottom = insets.getSystemWindowInsetBottom();
            bottomSheetBehavior.I = insetBottom;
            // When B is set, bottom padding is the inset plus the initial bottom padding: an inset
            // of 48 and an initial 16 give 64.
            paddingBottom = insetBottom + initialPadding.bottom;
        }
        boolean marginsChanged = false;
        boolean padLeft = bottomSheetBehavior.C;
        int leftInset = systemInsets.left;
        if (padLeft) {
            // In RTL the initial end padding sits on the left. For LTR, a start of 8 and a left
            // inset of 24 give 32.
            paddingLeft = (isRtl ? endPadding : startPadding) + leftInset;
        }
        boolean padRight = bottomSheetBehavior.D;
        int rightInset = systemInsets.right;
        if (padRight) {
            paddingRight = (isRtl ? startPadding : endPadding) + rightInset;
        }
        // The view's layout params must be MarginLayoutParams, or this cast throws.
        android.view.ViewGroup.MarginLayoutParams marginLayoutParams = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (bottomSheetBehavior.F && marginLayoutParams.leftMargin != leftInset) {
            marginLayoutParams.leftMargin = leftInset;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.G && marginLayoutParams.rightMargin != rightInset) {
            marginLayoutParams.rightMargin = rightInset;
            marginsChanged = true;
        }
        if (bottomSheetBehavior.H) {
            // With H set, the top margin is always written, but a layout is needed only if it or a
            // side margin actually changed.
            needsLayout = systemInsets.top != marginLayoutParams.topMargin || marginsChanged;
            marginLayoutParams.topMargin = systemInsets.top;
        } else {
            needsLayout = marginsChanged;
        }
        if (needsLayout) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding is kept; only left, right and bottom change.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (resetState) {
            // The gesture inset's bottom is stored in z only when resetState is set.
            bottomSheetBehavior.z = gestureInsets.bottom;
        }
        if (bottomSheetBehavior.B || resetState) {
            bottomSheetBehavior.P();
        }
        return insets;
    }
}
