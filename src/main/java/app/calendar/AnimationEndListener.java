/*
 * When a wrapped animation ends, this re-enables the view and resets its rotation. It then
 * animates the view back to full scale over 500 ms with two full turns and an overshoot, and
 * passes the end event on to the next listener.
 */
package app.calendar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final AnimatorListenerAdapter nextListener;
    public final View view;

    public AnimationEndListener(final View view, final AnimatorListenerAdapter listener) {
        this.view = view;
        this.nextListener = listener;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        view.setEnabled(true);
        view.setRotation(0);
        // setListener(null) removes any listener left on the view's animator, so this listener is
        // not called again when the new animation ends.
        view.animate().scaleX(1)
                .scaleY(1)
                .setListener(null)
                .rotationBy(720)
                .setInterpolator(new OvershootInterpolator())
                .setDuration(500);
        // The next listener gets null instead of the finished animator, so it must not rely on
        // that argument.
        nextListener.onAnimationEnd(null);
    }
}
