/*
 * Finishes the slide-out started by SlideInCallback by bringing the host's slide view back in from
 * the left.
 */
package app.dispatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.OvershootInterpolator;

public final class SlideBackListener extends AnimatorListenerAdapter {
    public final SlideInCallback owner;

    public SlideBackListener(SlideInCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // The view jumps one width to the left so it re-enters from the other side; clearing the
        // listener keeps the return animation from calling this method again.
        owner.owner.owner.binding.slideView.setTranslationX(-owner.owner.owner.binding.slideView.getWidth());
        owner.owner.owner.binding.slideView.animate()
                .translationX(0)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .setListener(null);
    }
}
