package coordinator;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout behaviour that follows one sibling: subclasses say which sibling their view
 * depends on and react when it moves.
 */
public abstract class DependentBehavior extends CoordinatorLayout.Behavior<View> {
    /** The behaviour's flags, as the subclass passes them. */
    public final int flags;

    public DependentBehavior(int flags) {
        this.flags = flags;
    }

    public abstract boolean dependsOn(View child, View dependency);

    /** The followed sibling changed; returns whether the view was changed. */
    public boolean onDependencyChanged(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return onDependencyChanged(parent, child, dependency);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependsOn(child, dependency);
    }
}
