/*
 * Runs when a preceding animation ends and switches a list sheet dialog into its add-element
 * state. It sets the title, slides the content in with the flag false, replays the list animation
 * in mode 0 and fades the list in. The primary button fades in only after the slide-in finishes,
 * through the nested listener.
 */
package app.easing.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class AddElementAnimListener extends AnimatorListenerAdapter {
    public final ListSheetDialog dialog;

    public AddElementAnimListener(ListSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.dialog.setTitleText("Add element");
        this.dialog.fadeSlideIn(false, new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The button fade is deferred to this inner callback so it starts after the
                // slide-in rather than alongside the list fade.
                BaseBottomSheetDialog.animateDecelerate((MaterialButton) AddElementAnimListener.this.dialog.titleBarBinding.primaryButton).alpha(1.0F);
            }
        });
        this.dialog.animateList((RecyclerView) this.dialog.listBinding.recyclerView, 0);
        BaseBottomSheetDialog.animateDecelerate((RecyclerView) this.dialog.listBinding.recyclerView).alpha(1.0F);
    }
}
