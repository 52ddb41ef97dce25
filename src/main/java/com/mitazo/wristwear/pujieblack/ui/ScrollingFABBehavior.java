/*
 * Applies the same scroll-following rule as the bottom bar behavior, but only to a
 * FloatingActionButton. It depends on any AppBarLayout sibling, and whenever that app bar moves it
 * translates the button by its height plus bottom margin times the app bar's Y divided by the
 * theme's action bar size.
 */
package com.mitazo.wristwear.pujieblack.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mitazo.wristwear.pujieblack.R;

/**
 * Slides the floating action button along with the app bar while it scrolls.
 */
public class ScrollingFABBehavior extends CoordinatorLayout.Behavior {

    public final int toolbarHeight;

    @SuppressLint("PrivateResource")
    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { R.attr.actionBarSize }
        );
        // getDimension returns pixels, or 0 when the theme lacks actionBarSize; the int cast drops
        // any fraction.
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        this.toolbarHeight = toolbarHeight;
    }

    /**
     * child must be a FloatingActionButton or the cast throws; only an AppBarLayout sibling
     * triggers updates.
     */
    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, final View child, final View dependency) {
        FloatingActionButton fab = (FloatingActionButton) child;

        return dependency instanceof AppBarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                             View dependency) {
        FloatingActionButton fab = (FloatingActionButton) child;
        if (dependency instanceof AppBarLayout) {
            CoordinatorLayout.LayoutParams lp =
                    (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            int margin = lp.bottomMargin;

            // Translate in proportion to how far the app bar has moved relative to the toolbar height
            float diff = dependency.getY();
            float percentage = diff / toolbarHeight;

            // With a 168 px toolbar and the app bar at Y = -42, percentage is -0.25, so a 140 px
            // button with a 16 px margin moves down 39 px; at Y = 0 it sits at its laid-out place.
            fab.setTranslationY(-(fab.getHeight() + margin) * percentage);
        }
        // Always true, so CoordinatorLayout treats the child as moved on each call.
        return true;
    }
}
