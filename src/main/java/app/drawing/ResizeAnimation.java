/*
 * Grows a view's height from zero to targetHeight over the animation. At the end, the view can be
 * given its exact target height or be left to size itself.
 */
package app.drawing;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ResizeAnimation extends Animation {
    public final boolean wrapOnEnd;
    public final int targetHeight;
    public final View target;

    public ResizeAnimation(int targetHeight, View target, boolean wrapOnEnd) {
        this.target = target;
        this.wrapOnEnd = wrapOnEnd;
        this.targetHeight = targetHeight;
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        View view = this.target;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = this.targetHeight;
        int newHeight;
        if (interpolatedTime == 1.0F) {
            // With wrapOnEnd, the final height is WRAP_CONTENT (-2), so the view can resize to
            // later content instead of keeping the fixed target.
            if (this.wrapOnEnd) {
                newHeight = -2;
            } else {
                newHeight = height;
            }
        } else {
            // The height rises linearly with interpolated time. For example, with targetHeight 200
            // and time 0.25, the height is 50.
            newHeight = (int) ((float) height * interpolatedTime);
        }

        params.height = newHeight;
        view.requestLayout();
    }
}
