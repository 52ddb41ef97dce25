package app.anim;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the view sideways by the animator's current float value, so a shake animation swings it
 * left and right around its place.
 */
public final class ShakeListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public ShakeListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.view.setTranslationX((Float) animation.getAnimatedValue());
    }
}
