/*
 * Defines the hooks a floating button uses while showing and hiding: animator creation, show
 * preparation and start, hide completion, padding size and a visibility check.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;

public interface FabShadowCallback {
    void finishHide();
    int getPaddingSize();
    void onShowStart();
    boolean isVisible();
    AnimatorSet createShowAnimator();
    void prepareShow();
    void onAnimationStart(Animator animator);
}
