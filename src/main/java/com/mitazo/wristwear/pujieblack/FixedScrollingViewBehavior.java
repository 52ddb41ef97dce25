/*
 * Sizes a match_parent scrolling view in a CoordinatorLayout from the first AppBarLayout among its
 * dependencies, so that the view fills the space below the app bar and can also slide up under it
 * by the app bar's scroll range. For any other case it returns false, and the CoordinatorLayout
 * then measures the child in its default way.
 */
package com.mitazo.wristwear.pujieblack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import androidx.core.view.ViewCompat;

import java.util.List;

public class FixedScrollingViewBehavior extends com.google.android.material.appbar.AppBarLayout.ScrollingViewBehavior {
    public FixedScrollingViewBehavior() {
    }

    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Measures a match_parent scrolling view to fill the space below the app bar plus its scroll range.
    @Override
    public final boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // -1 is MATCH_PARENT; views with a fixed or wrap_content height keep the default
        // measurement.
        if (child.getLayoutParams().height == -1) {
            List<View> dependencies = parent.getDependencies(child);
            if (dependencies.isEmpty()) {
                return false;
            } else {
                AppBarLayout appBar = null;
                int count = dependencies.size();

                // Only the first AppBarLayout in dependency order counts.
                for (int index = 0; index < count; ++index) {
                    View dependency = (View) dependencies.get(index);
                    if (dependency instanceof AppBarLayout) {
                        appBar = (AppBarLayout) dependency;
                        break;
                    }
                }

                if (appBar != null) {
                    // The app bar's measured height and scroll range are only used once it has
                    // been laid out; before that the default measurement applies.
                    if (ViewCompat.isLaidOut(appBar)) {
                        if (ViewCompat.getFitsSystemWindows(appBar)) {
                            child.setFitsSystemWindows(true);
                        }

                        int totalScrollRange = appBar.getTotalScrollRange();
                        int remainingHeight = parent.getHeight() - appBar.getMeasuredHeight();
                        int parentHeight = parent.getHeight() - 0;
                        // 1073741824 is MeasureSpec.EXACTLY. For example, with a parent of 1000
                        // px, an app bar measured at 200 and a scroll range of 150, the height is
                        // min(150, 1000) + 800 = 950 px. heightUsed is passed as 0.
                        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(Math.min(totalScrollRange, parentHeight) + remainingHeight, 1073741824), 0);
                        return true;
                    }
                }

                return false;
            }
        } else {
            return false;
        }
    }
}
