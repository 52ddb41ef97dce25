/*
 * When an animation ends, switches the holder's temporary-ID button to the check image and, 700 ms
 * later, posts an ActionRunner built from the holder's dialog with code 4.
 */
package app.ui.picker;

import app.dispatch.ActionRunner;
import app.ui.BindingHolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mitazo.wristwear.pujieblack.R;

public final class ButtonCheckAnimationListener extends AnimatorListenerAdapter {
    public final ButtonHolder holder;

    public ButtonCheckAnimationListener(ButtonHolder buttonHolder) {
        super();
        this.holder = buttonHolder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ButtonHolder buttonHolder = this.holder;
        BindingHolder bindingHolder = buttonHolder.binding;
        bindingHolder.temporaryIdButton.setImageResource(R.drawable.check);
        // The runner is posted to the button's own queue, so the check image stays visible for 700
        // ms before it runs.
        bindingHolder.temporaryIdButton.postDelayed(new ActionRunner(buttonHolder.dialog, 4), 700L);
    }
}
