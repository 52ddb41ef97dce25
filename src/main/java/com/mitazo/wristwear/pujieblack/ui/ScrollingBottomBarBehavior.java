/*
 * A CoordinatorLayout behavior that makes a bottom navigation bar depend on any AppBarLayout
 * sibling. Each time that app bar moves, the bar shifts vertically by its own height plus bottom
 * margin, scaled by the app bar's Y divided by the theme's action bar height. The filter view,
 * filter button and blocker, found by id in the parent, are shifted in the same pass. The view and
 * button are set differently when the bar is gone or not fully opaque.
 */
package com.mitazo.wristwear.pujieblack.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mitazo.wristwear.pujieblack.R;

/**
 * Slides the bottom navigation bar, the filter view, the filter button and the
 * bottom navigation blocker along with the app bar while it scrolls.
 */
public class ScrollingBottomBarBehavior extends CoordinatorLayout.Behavior {

    /**
     * Looked up lazily in the parent by id on each change callback while still null; a view that
     * is not found stays null, is skipped, and is searched for again next time. These can also be
     * assigned from outside before the first callback.
     */
    public View filterView;
    public View filterFab;
    public View bottomNavigationBlocker;

    /**
     * Action bar size from the theme in pixels, truncated to int; it is the divisor that turns the
     * app bar's Y into a fraction.
     */
    public final int toolbarHeight;

    @SuppressLint("PrivateResource")
    public ScrollingBottomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getDimension falls back to 0 when the theme has no actionBarSize, and recycle must
        // follow so the TypedArray is returned for reuse.
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { R.attr.actionBarSize }
        );
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();

        this.toolbarHeight = toolbarHeight;
    }

    /**
     * Only an AppBarLayout sibling counts as a dependency, so onDependentViewChanged runs whenever
     * the app bar moves; child must be a BottomNavigationView or the cast throws.
     */
    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, final View child, final View dependency) {
        BottomNavigationView fab = (BottomNavigationView) child;

        return dependency instanceof AppBarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child,
                             View dependency) {
        BottomNavigationView fab = (BottomNavigationView) child;
        if (dependency instanceof AppBarLayout) {
            // The bottom margin is added to the bar's height so the bar travels its whole
            // footprint, not just its drawn height.
            CoordinatorLayout.LayoutParams lp =
                    (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            int margin = lp.bottomMargin;

            if (filterView == null) {
                filterView = parent.findViewById(R.id.filter_view);
            }

            if (bottomNavigationBlocker == null) {
                bottomNavigationBlocker = parent.findViewById(R.id.bottom_navigation_blocker);
            }

            if (filterFab == null) {
                filterFab = parent.findViewById(R.id.filter_fab);
            }

            // Translate in proportion to how far the app bar has moved relative to the toolbar height
            float diff = dependency.getY();
            float percentage = diff / toolbarHeight;
            // With a 168 px toolbar and the app bar at Y = -84, percentage is -0.5; a 150 px bar
            // with a 10 px margin then gets -(160)(-0.5) = 80 px, moving it down, and at Y = -168
            // it moves the full 160 px.
            float finalTranslation = -(fab.getHeight() + margin) * percentage;

            fab.setTranslationY(finalTranslation);
            if (filterView != null) {
                filterView.setTranslationY(finalTranslation);
            }
            if (filterFab != null) {
                // The filter button stays one bar height above the bar, so it rides on top of it
                // as both move.
                filterFab.setTranslationY(finalTranslation - fab.getHeight());
            }
            if (bottomNavigationBlocker != null) {
                bottomNavigationBlocker.setTranslationY(finalTranslation);
            }

            // When the bar is GONE or partly faded, the translations just set are overridden: the
            // filter view is pushed down by the bar's height and the button goes back to its
            // laid-out position.
            boolean bottomNavigationHidden = fab.getVisibility() == View.GONE
                    || fab.getAlpha() < 1;
            if (bottomNavigationHidden) {
                if (filterView != null) {
                    filterView.setTranslationY(fab.getHeight());
                }
                if (filterFab != null) {
                    filterFab.setTranslationY(0);
                }
            }
        }
        // Returns true on every call, telling CoordinatorLayout the child's position changed.
        return true;
    }
}
