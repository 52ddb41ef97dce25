/*
 * Ties bottom sheet movement to the owner's views: while the sheet slides, it cross-fades two
 * views by the slide offset and refreshes the sheet. When the sheet becomes hidden, it shows or
 * hides the sheet controller depending on whether filters are active. When the sheet collapses, it
 * refreshes the sheet and scrolls its content to the top.
 */
package app.dispatch;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
        public final ActionHandler owner;
        public final BottomSheetBehavior behavior;
        public final int targetState;

        public SheetStateCallback(ActionHandler owner, BottomSheetBehavior behavior, int i) {
            this.owner = owner;
            this.behavior = behavior;
            this.targetState = i;
        }

        @Override
        public final void onSlide(View view, float f) {
            // The offset is 0 at collapsed and 1 at expanded, so at 0.3 the fade-in view gets
            // alpha 0.3 and the fade-out view 0.7.
            this.owner.catalog.sheetViews.fadeInView.setAlpha(f);
            this.owner.catalog.sheetViews.fadeOutView.setAlpha(1.0f - f);
            this.owner.updateSheet(this.behavior, this.targetState);
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so each view is hidden only at the end
            // where its alpha reaches 0.
            this.owner.catalog.sheetViews.fadeOutView.setVisibility(f == 1.0f ? 4 : 0);
            this.owner.catalog.sheetViews.fadeInView.setVisibility(f == 0.0f ? 4 : 0);
        }

        @Override
        public final void onStateChanged(View view, int i) {
            // 5 is the hidden state, 4 the collapsed one.
            if (i == 5) {
                if (this.owner.hasActiveFilters()) {
                    this.owner.catalog.sheetController.show(null, true);
                } else {
                    this.owner.catalog.sheetController.hide(null, true);
                }
            } else if (i == 4) {
                this.owner.updateSheet(this.behavior, this.targetState);
                // Resetting the scroll on collapse makes the next expansion start from the top of
                // the sheet content.
                this.owner.catalog.sheetViews.scrollView.scrollTo(0, 0);
            }
        }
    }
