/*
 * Animator listener that, once the sheet's fade-out ends, fades it back in with the selected
 * icon's name as title and a back chevron in the icon slot.
 */
package app.fonts;

import app.easing.ui.BaseBottomSheetDialog;
import lansaro.IconItem;
import app.listeners.ClickDispatcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mitazo.wristwear.pujieblack.R;

public final class SwitchCallbackHolder extends AnimatorListenerAdapter {
    public final TextHelpUtils fragment;
    public final IconItem model;

    public SwitchCallbackHolder(TextHelpUtils fragment, IconItem model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        BaseBottomSheetDialog dialog = this.fragment;
        dialog.fadeSlideIn(true, null);
        dialog.setTitleText(this.model.name);
        // The chevron's click handler is built around this holder, giving it access to both
        // fragment and model.
        dialog.setIconAction(R.drawable.chevron_left, new ClickDispatcher(this, 10));
    }
}
