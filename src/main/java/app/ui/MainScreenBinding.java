/*
 * Holds the main screen's views: a CoordinatorLayout root, a child view, bottom navigation, a
 * floating action button, tabs and a ViewPager2. The constructor copies the arguments that have
 * fields, and getRoot returns the coordinator.
 */
package app.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class MainScreenBinding implements ViewBinding {
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Typed as a plain View, so callers cast it to its real class.
     */
    public final View childView;
    public final BottomNavigationView bottomNavigation;
    public final FloatingActionButton fab;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public MainScreenBinding(CoordinatorLayout coordinatorLayout, View view, AppBarLayout appBarLayout, BottomNavigationView bottomNavigationView, FloatingActionButton floatingActionButton, ContainerView containerView, TabLayout tabLayout, MaterialToolbar materialToolbar, ViewPager2 viewPager2) {
        this.coordinatorLayout = coordinatorLayout;
        this.childView = view;
        this.bottomNavigation = bottomNavigationView;
        this.fab = floatingActionButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

    @Override // app.binding.Callback2
    public final View getRoot() {
        return this.coordinatorLayout;
    }
}
