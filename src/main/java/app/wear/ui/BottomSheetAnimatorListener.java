/*
 * Passes each frame of a float animator to the behavior's shape background as its interpolation,
 * so the shape tracks the animation.
 */
package app.wear.ui;

public final class BottomSheetAnimatorListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.bottomsheet.BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(com.google.android.material.bottomsheet.BottomSheetBehavior bottomSheetBehavior) {
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void onAnimationUpdate(android.animation.ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        app.shape.ShapeBackground shape = this.behavior.v;
        // If the behavior has no shape background, frames are ignored.
        if (shape != null) {
            shape.setInterpolation(floatValue);
        }
    }
}
