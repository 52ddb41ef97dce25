/*
 * Runs when an earlier animation ends and swaps the scroll view for the fragment state's target
 * view. Both 300 ms fades start together, with the scroll view ending GONE and the target ending
 * fully opaque. Once the target's fade finishes, the element tabs are shown, the current tab is
 * refreshed and the scroll view is disabled. ShowScrollListener reverses these scroll view
 * changes.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public final class HideScrollListener extends AnimatorListenerAdapter {

//#region Fields

    @NonNull
    public final MainFragmentState state;

//#endregion

//#region Constructors

    public HideScrollListener(@NonNull MainFragmentState state) {
        this.state = state;
    }

//#endregion

//#region Overrides

    @Override
    public void onAnimationEnd(Animator animation) {

        // Fade the scroll view out while the target view fades in
        state.getTarget().setAlpha(0);
        ((ScrollView) state.getFragment().binding.scrollView).animate()
                .setStartDelay(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    // GONE is set only after the fade completes, so the view stays laid out while
                    // fading and then stops taking space.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ((ScrollView) state.getFragment().binding.scrollView).setVisibility(View.GONE);
                    }
                })
                .alpha(0);
        // The delay and listener are set again because a view's animator keeps earlier settings
        // between calls; setListener replaces any listener already there.
        state.getTarget().animate()
                .setStartDelay(0)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    // The scroll view is disabled only after the target is fully visible.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        ElementTabs elementTabs = state.getFragment().customizer.getElementTabs();
                        elementTabs.setVisible(true);
                        // The current tab can be null, in which case only visibility changes.
                        if (elementTabs.getCurrent() != null) {
                            elementTabs.getCurrent().refresh();
                        }

                        ((ScrollView) state.getFragment().binding.scrollView).setEnabled(false);

                    }
                })
                .alpha(1);
    }

//#endregion

}
