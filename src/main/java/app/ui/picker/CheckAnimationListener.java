/*
 * When an animation ends, switches the connected-watch button of the binding to the check image
 * and, 700 ms later, posts an ActionRunner built from the stored dialog with code 4 to that
 * button's queue.
 */
package app.ui.picker;

import app.dialog.CustomViewDialogBuilder;
import app.dispatch.ActionRunner;
import app.ui.BindingHolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageButton;

import com.mitazo.wristwear.pujieblack.R;

public final class CheckAnimationListener extends AnimatorListenerAdapter {
    public final BindingHolder binding;
    public final CustomViewDialogBuilder dialog;

    public CheckAnimationListener(BindingHolder binding, CustomViewDialogBuilder dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ImageButton imageButton = this.binding.connectedWatchButton;
        imageButton.setImageResource(R.drawable.check);
        // The 700 ms delay keeps the check image on screen for that long before the runner starts.
        imageButton.postDelayed(new ActionRunner(this.dialog, 4), 700L);
    }
}
