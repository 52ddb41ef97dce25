package app.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import binding.RankerViewHolder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;

/**
 * The views of fragment_mitazo_customizer. The element tabs presenter reads some of them under
 * its own names: the bottom sheet is the panel's content and tabs container, the drag handle its
 * handle, the preview the sliding layer and the tabs view, the progress bar the placeholder shown
 * until the content is ready.
 */
public final class CustomizerBinding {
    public final LinearLayout root;
    public final LinearLayout adContainer;
    public final MaterialCardView bottomSheet;
    public final FrameLayout dragHandle;
    public final FloatingActionButton fab;
    /** The FAB also switches the preview between interactive and ambient outside widget mode. */
    public final FloatingActionButton modeToggle;
    public final ProgressBar progressBar;
    public final TabLayout tabs;
    public final TabLayout tabLayout;
    public final TextView tagOpr;
    public final RankerViewHolder toolbarLayout;
    public final RankerViewHolder toolbar;
    public final RelativeLayout topLayout;
    public final ViewPager2 viewPager;
    public final WatchPreviewView watchPreview;
    public final View content;
    public final View tabsContainer;
    public final View handle;
    public final View slidingLayer;
    public final WatchPreviewView tabsView;
    public final View placeholder;

    public CustomizerBinding(LinearLayout root, LinearLayout adContainer, MaterialCardView bottomSheet, FrameLayout dragHandle, FloatingActionButton fab, ProgressBar progressBar, TabLayout tabs, TextView tagOpr, RankerViewHolder toolbarLayout, RelativeLayout topLayout, ViewPager2 viewPager, WatchPreviewView watchPreview) {
        this.root = root;
        this.adContainer = adContainer;
        this.bottomSheet = bottomSheet;
        this.dragHandle = dragHandle;
        this.fab = fab;
        this.modeToggle = fab;
        this.progressBar = progressBar;
        this.tabs = tabs;
        this.tabLayout = tabs;
        this.tagOpr = tagOpr;
        this.toolbarLayout = toolbarLayout;
        this.toolbar = toolbarLayout;
        this.topLayout = topLayout;
        this.viewPager = viewPager;
        this.watchPreview = watchPreview;
        this.content = bottomSheet;
        this.tabsContainer = bottomSheet;
        this.handle = dragHandle;
        this.slidingLayer = watchPreview;
        this.tabsView = watchPreview;
        this.placeholder = progressBar;
    }
}
