package com.mitazo.wristwear.pujieblack.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.WatchFaceView;
import app.shape.ElementSelection;
import app.customizer.callbacks.WidgetFinishListener;
import app.forecast.WatchFaceDrawer;
import app.ui.CustomizerBinding;

/**
 * The customizer's editor panel: the live preview above the tabbed element pages. It reaches the
 * preview's drawer, the page on screen, and switches the panel's dragging and tabs on and off.
 */
public final class ElementTabs {
    public final CustomizerBinding binding;
    public final WidgetFinishListener finishListener;
    public final MitazoCustomizer.LaunchOptions settings;
    /** Whether the panel was dragged away from its resting place under the toolbar. */
    public boolean moved;
    public boolean draggable = true;
    public boolean needsUpdate;
    public boolean expanded;

    public ElementTabs(CustomizerBinding binding, WidgetFinishListener finishListener, MitazoCustomizer.LaunchOptions settings) {
        this.binding = binding;
        this.finishListener = finishListener;
        this.settings = settings;
    }

    public Context getContext() {
        return binding.root.getContext();
    }

    /** The hosting fragment's context, null once it is detached. */
    public Context getHostContext() {
        return finishListener.fragment.getContext();
    }

    public boolean post(Runnable runnable) {
        return binding.root.post(runnable);
    }

    /** Queues a task on the tabs' view, after the work already posted. */
    public void enqueue(Runnable task) {
        post(task);
    }

    public WatchFaceView getWatchPreview() {
        return binding.watchPreview.getWatchFaceDrawer();
    }

    public WatchFaceView getView() {
        return getWatchPreview();
    }

    /** The preview's drawer, which shows the face's pages and states. */
    public WatchFaceDrawer getPresenter() {
        return getWatchPreview().getWatchFaceDrawerObject();
    }

    /** Applies the page and state flags set on the drawer and redraws the preview. */
    public void applyVisibility() {
        WatchFaceDrawer drawer = getPresenter();
        if (drawer != null) {
            drawer.updateLayerStates();
            drawer.requestRedraw();
        }
    }

    /** The element page on screen, or null while the pager has none. */
    public MainFragment getCurrentTab() {
        RecyclerView.Adapter adapter = binding.viewPager.getAdapter();
        if (adapter == null || !finishListener.fragment.isAdded()) return null;
        long itemId = adapter.getItemId(binding.viewPager.getCurrentItem());
        Fragment page = finishListener.fragment.getChildFragmentManager().findFragmentByTag("f" + itemId);
        return page instanceof MainFragment ? (MainFragment) page : null;
    }

    public MainFragment getActiveTab() {
        return getCurrentTab();
    }

    public MainFragment getActivePage() {
        return getCurrentTab();
    }

    public MainFragment getCurrent() {
        return getCurrentTab();
    }

    public MainFragment current() {
        return getCurrentTab();
    }

    /** Redraws the preview. */
    public void refresh() {
        getWatchPreview().postInvalidate();
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        binding.handle.setEnabled(draggable);
    }

    public void setTabsEnabled(boolean enabled) {
        binding.tabs.setEnabled(enabled);
        binding.viewPager.setUserInputEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        setTabsEnabled(visible);
        setDraggable(visible);
    }

    /** Puts the panel back after a preset load: nothing picked, not dragged away or expanded. */
    public void reset() {
        selection = null;
        moved = false;
        expanded = false;
    }

    public void setNeedsUpdate(boolean needsUpdate) {
        this.needsUpdate = needsUpdate;
    }

    /** Records whether the panel is pulled down far enough to count as expanded. */
    public void setExpanded(boolean expanded, boolean animate) {
        this.expanded = expanded;
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, false);
    }

    /** The element picked in the editor, or null. */
    public ElementSelection selection;

    public ElementTabs getController() {
        return this;
    }

    /** Picks an element in the editor (null clears the pick) and redraws the preview. */
    public void setSelection(ElementSelection selection) {
        this.selection = selection;
        refresh();
    }

    /** Pauses or resumes the live preview. */
    public void setActive(boolean active) {
        getWatchPreview().setActive(active);
    }

    /** The preview's display mode as the eye button reads and flips it, read afresh on each call. */
    public PreviewState getState() {
        return new PreviewState(getPresenter());
    }

    /** Applies the display mode set on the preview and repaints it in full, as a tab change does. */
    public void save() {
        applyVisibility();
        getPresenter().needsBitmapRefresh = true;
        getWatchPreview().postInvalidate();
    }

    /** config.display.enabled: whether the preview shows the ambient face. */
    public static final class PreviewState {
        public static final class Display {
            public boolean enabled;
        }

        public static final class Config {
            public final Display display = new Display();
        }

        public final Config config = new Config();
        private final WatchFaceDrawer drawer;

        PreviewState(WatchFaceDrawer drawer) {
            this.drawer = drawer;
            config.display.enabled = drawer.faceContext.hostState.ambient;
        }

        /** Shows the ambient face (true) or the interactive one, animated when animate is set. */
        public void setEnabled(boolean ambient, boolean animate) {
            config.display.enabled = ambient;
            drawer.setAmbientMode(ambient, animate);
        }
    }
}
