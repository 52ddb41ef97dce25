/*
 * Once, on the first layout change after it is registered, selects the tab and pager page of the
 * first library that reports itself selected.
 */
package com.mitazo.wristwear.pujieblack.libraries;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class LibraryTabSelector implements View.OnLayoutChangeListener
{
    public final LibraryActivity activity;
    public LibraryTabSelector(LibraryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // Unregistering before doing anything makes this a one-shot listener, so later layouts
        // don't move the pager back to this library.
        activity.ui.binding.viewPager.removeOnLayoutChangeListener(this);

        // The tab and page index are taken to equal the library's array index; if no library is
        // selected, nothing changes.
        for (int i = 0; i < activity.getLibraries().length; ++i)
        {
            if (activity.getLibraries()[i].isSelected())
            {
                TabLayout.Tab t = activity.ui.binding.tabLayout.getTabAt(i);
                activity.ui.binding.tabLayout.selectTab(t, true);
                activity.ui.binding.viewPager.setCurrentItem(i);
                break;
            }
        }
    }
}
