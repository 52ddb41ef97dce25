/*
 * Page-change callback for a ViewPager2 that ignores scroll progress; other page events keep the
 * empty base handlers.
 */
package com.mitazo.wristwear.pujieblack.tasker;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerScrollListener extends ViewPager2.OnPageChangeCallback
{
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }
}
