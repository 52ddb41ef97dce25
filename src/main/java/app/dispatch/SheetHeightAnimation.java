/*
 * Animates the owner's content view height between the header height and the header height plus
 * the collapsible view's full height, which is kept in that view's tag; with reverse set it runs
 * from full to header height.
 */
package app.dispatch;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SheetHeightAnimation extends Animation {
        public final ActionHandler owner;
        public final boolean reverse;

        public SheetHeightAnimation(ActionHandler owner, boolean z) {
            this.owner = owner;
            this.reverse = z;
        }

        @Override
        public final void applyTransformation(float f, Transformation transformation) {
            // The end check uses the raw time, the height uses the possibly reversed one.
            float progress = this.reverse ? 1.0f - f : f;
            // The final frame changes nothing, so the height from the last earlier frame stays
            // until something else sets it.
            if (f < 1.0f) {
                ViewGroup.LayoutParams params = this.owner.catalog.contentView.getLayoutParams();
                // Example: with a tag of 300 and a header of 50, forward progress 0.5 gives 200,
                // and reversed at f 0.25 the progress is 0.75, giving 275.
                params.height = (int) ((progress * ((float) ((Integer) this.owner.catalog.collapsedView.getTag()).intValue())) + ((float) this.owner.catalog.headerView.getHeight()));
                this.owner.catalog.contentView.requestLayout();
            }
        }
    }
