/*
 * Reacts to each ViewPager scroll step by collapsing the owner's expanded action view, if any, and
 * refreshing the toolbar and filter views; page-selected and scroll-state events do nothing.
 */
package app.dispatch;

import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

public final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    public final ActionHandler owner;

    public PagerChangeListener(ActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int offsetPixels) {
        MenuItem menuItem = this.owner.menuItem;
        // The null check covers an owner whose menu item has not been set.
        if (menuItem != null && menuItem.isActionViewExpanded()) {
            this.owner.menuItem.collapseActionView();
        }
        this.owner.updateToolbar();
        this.owner.updateFilterViews();
    }
}
