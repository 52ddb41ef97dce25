/*
 * CoordinatorLayout behaviour that shrinks its child to nothing when an AppBarLayout moves away
 * from y = 0, and grows it back to full size when the bar returns to 0.
 */
package com.mitazo.wristwear.pujieblack.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.mitazo.wristwear.pujieblack.R;

import coordinator.DependentBehavior;

public class VanishingFabBehaviour extends DependentBehavior
{
    public VanishingFabBehaviour(Context context, AttributeSet attrs)
    {
        super(0);
        // The theme's action bar size is read here, and the TypedArray is recycled afterwards so
        // the array can be reused.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[]{R.attr.actionBarSize});

        styledAttributes.getDimension(0, 0);

        // close the typed array
        styledAttributes.recycle();
    }

    @Override
    public final boolean dependsOn(final View child, final View dependency) {
        return (dependency instanceof AppBarLayout);
    }

    @Override
    public final boolean onDependencyChanged(final CoordinatorLayout parent, final View child, final View dependency) {
        if (dependency instanceof AppBarLayout) {
            if(dependency.getY() != 0) {
                child.animate().scaleX(0.0f).scaleY(0.0f);
            }
            else {
                child.animate().scaleX(1.0f).scaleY(1.0f);
            }
        }
        // Returns true for every dependency change, telling CoordinatorLayout that the child may
        // have changed.
        return true;
    }
}
