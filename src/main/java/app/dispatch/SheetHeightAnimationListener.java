/*
 * Brackets a content height animation: before a show it gives the collapsible view the full height
 * saved in its tag, after a hide it sets that height to zero, and in both cases the content view
 * then goes back to wrap content.
 */
package app.dispatch;

import android.view.animation.Animation;

public final class SheetHeightAnimationListener implements Animation.AnimationListener {
        public final ActionHandler owner;
        public final boolean hide;

        public SheetHeightAnimationListener(ActionHandler owner, boolean z) {
            this.owner = owner;
            this.hide = z;
        }

        @Override
        public final void onAnimationStart(Animation animation) {
            // Restoring the height before the animation lets the view lay out at full size while
            // its container grows around it.
            if (!this.hide) {
                // The full height of the collapsible view is kept in its tag.
                this.owner.catalog.collapsedView.getLayoutParams().height = (Integer) this.owner.catalog.collapsedView.getTag();
            }
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            if (this.hide) {
                this.owner.catalog.collapsedView.getLayoutParams().height = 0;
            }
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the content view stops holding the
            // fixed height set by the animation.
            this.owner.catalog.contentView.getLayoutParams().height = -2;
            this.owner.catalog.contentView.requestLayout();
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }
    }
