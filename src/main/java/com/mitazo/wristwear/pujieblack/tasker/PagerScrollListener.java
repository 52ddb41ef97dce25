package com.mitazo.wristwear.pujieblack.tasker;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerScrollListener extends ViewPager2.e_2
{
    /**
     * Empty on purpose: scroll progress needs no handling.
     */
    @Override
    public final void b(float position, int positionOffset, int positionOffsetPixels)
    {
    }
}
