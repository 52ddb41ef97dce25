package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.fonts.TextHelpUtils;

/**
 * Runs when a sheet's fade-out ends; kind picks the case. 2: the icon sheet went back from an
 * icon's detail page to the grid: its title comes back in, without the back chevron.
 */
public final class AnimationEndAction extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimationEndAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        TextHelpUtils sheet = (TextHelpUtils) target;
        sheet.fadeSlideIn(false, null);
        sheet.setTitleText("Icons");
        sheet.setIconAction(0, null);
    }
}
