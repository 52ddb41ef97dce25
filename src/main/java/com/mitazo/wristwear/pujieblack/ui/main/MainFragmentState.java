package com.mitazo.wristwear.pujieblack.ui.main;

import android.view.View;

/**
 * What an element page's adjustment panel works on: the page, the display mode its elements
 * belong to, the view that fades while the panel slides, and the offset the panel started from.
 */
public final class MainFragmentState implements MainFragment.PanelState {
    public final MainFragment fragment;
    public final ItemStore.DisplayMode displayMode;
    public final View fadeView;
    public final int[] topOffsets = new int[1];

    public MainFragmentState(MainFragment fragment, ItemStore.DisplayMode displayMode, View fadeView) {
        this.fragment = fragment;
        this.displayMode = displayMode;
        this.fadeView = fadeView;
    }

    public MainFragment getFragment() {
        return fragment;
    }

    public ItemStore.DisplayMode getMode() {
        return displayMode;
    }

    /** The view the panel covers, shown again when the panel closes. */
    public View getTarget() {
        return fadeView;
    }
}
