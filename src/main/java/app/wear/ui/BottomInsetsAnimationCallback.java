/*
 * Moves a view vertically in step with an inset animation, blending its Y translation from
 * translationStart toward 0 as the animation advances.
 */
package app.wear.ui;

public final class BottomInsetsAnimationCallback extends app.compat.InsetsAnimation.Callback {
    public final android.view.View view;
    public int offset;
    public int translationStart;
    /**
     * Scratch array for screen coordinates; onProgress does not use it.
     */
    public final int[] location = new int[2];

    public BottomInsetsAnimationCallback(android.view.View view) {
        this.view = view;
    }

    @Override
    public final app.compat.InsetsState onProgress(app.compat.InsetsState insets, java.util.List<app.compat.InsetsAnimation> list) {
        java.util.Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                app.compat.InsetsAnimation animation = (app.compat.InsetsAnimation) it.next();
                // Only the first animation whose type mask has bit 8 set moves the view; the
                // others are skipped.
                if ((animation.impl.getTypeMask() & 8) != 0) {
                    int i = this.translationStart;
                    // The interpolated fraction moves the translation from translationStart toward
                    // 0.
                    float f = app.anim.AnimMath.lerp(animation.impl.getInterpolatedFraction(), i, 0);
                    android.view.View view = this.view;
                    view.setTranslationY(f);
                    break;
                }
            } else {
                break;
            }
        }
        // The insets are returned unchanged; nothing is consumed.
        return insets;
    }
}
