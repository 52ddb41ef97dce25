/*
 * When an animation ends, brings back the element tabs and refreshes the current tab if there is
 * one. It then restores the scroll view to enabled, fully opaque and visible, undoing the
 * disabled, transparent, GONE state HideScrollListener leaves it in.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public final class ShowScrollListener extends AnimatorListenerAdapter {

//#region Fields

    @NonNull
    public final MainFragmentState state;

//#endregion

//#region Constructors

    public ShowScrollListener(@NonNull MainFragmentState state) {
        this.state = state;
    }

//#endregion

//#region Overrides

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ElementTabs elementTabs = state.getFragment().customizer.getElementTabs();
        elementTabs.setVisible(true);
        // No refresh happens when there is no current tab.
        if (elementTabs.getCurrent() != null) {
            elementTabs.getCurrent().refresh();
        }

        ((ScrollView) state.getFragment().binding.scrollView).setEnabled(true);
        ((ScrollView) state.getFragment().binding.scrollView).setAlpha(1);
        ((ScrollView) state.getFragment().binding.scrollView).setVisibility(View.VISIBLE);
    }

//#endregion

}
