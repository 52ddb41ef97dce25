/*
 * Shrinks a view's height from targetHeight down to nothing as the animation runs, then removes
 * the view from layout.
 */
package app.drawing;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {
    public final int targetHeight;
    public final View target;

    public CollapseAnimation(View target, int targetHeight) {
        this.target = target;
        this.targetHeight = targetHeight;
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        View view;
        // On the last frame the view is set to GONE (8) instead of being given zero height, so it
        // no longer takes up layout space.
        if (interpolatedTime == 1.0F) {
            view = this.target;
            view.setVisibility(8);
        } else {
            view = this.target;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int height = this.targetHeight;
            // The height falls linearly with interpolated time. For example, with targetHeight 200
            // and time 0.25, the height is 200 - 50 = 150.
            params.height = height - (int) ((float) height * interpolatedTime);
            view.requestLayout();
        }
    }
}
