/*
 * Wraps one float ValueAnimator that runs from 0 to 1, or from 1 to 0 when inverse is set.
 */
package app.tutorial;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class AnimationController {
    public EndCallback endCallback;
    public final ValueAnimator animator;

    public interface ProgressCallback {
        void onProgress(float progress);
    }

    public interface EndCallback {
        void onEnd();
    }

    public AnimationController(boolean inverse) {
        if (inverse) {
            this.animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        } else {
            this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        }
    }

    /**
     * endCallback must be set before this call to be attached; each call adds another end
     * listener, so calling twice runs onEnd twice. The field is read again when the animation
     * ends.
     */
    public ValueAnimator createAnimator() {
        if (endCallback != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endCallback.onEnd();
                }
            });
        }

        return animator;
    }
}
