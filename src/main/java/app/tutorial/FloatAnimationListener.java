/*
 * Forwards each animation frame's value to a ProgressCallback; the cast expects a float animator
 * such as the one AnimationController builds.
 */
package app.tutorial;

import android.animation.ValueAnimator;

public final class FloatAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimationController.ProgressCallback callback;

    public FloatAnimationListener(AnimationController.ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        callback.onProgress(progress);
    }
}
