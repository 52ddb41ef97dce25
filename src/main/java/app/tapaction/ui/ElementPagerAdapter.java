package app.tapaction.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.forecast.ElementCatalog;
import app.forecast.ElementCatalog.ActionMode;

/**
 * The tap-action picker's pages: one {@link TapActionListFragment} per kind of action. The mode
 * picks the pages: the standard lists (optionally with the default tap actions first), or the one
 * list of the icon and media-app pickers.
 */
public final class ElementPagerAdapter extends FragmentStateAdapter {

    public enum TapActionMode {
        Standard, StandardIncludingDefaultActions, IconPicker, PhoneMediaAppPicker, WatchMediaAppPicker
    }

    public final FragmentManager fragmentManager;
    public TapActionMode mode;
    public final ArrayList<ActionMode> modes = new ArrayList<>();

    public ElementPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, TapActionMode mode) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
        setTab(mode);
    }

    /** The pages of a mode, in tab order. */
    public static List<ActionMode> pagesFor(TapActionMode mode) {
        switch (mode) {
            case IconPicker:
                return Arrays.asList(ActionMode.ICON_SELECTION);
            case PhoneMediaAppPicker:
                return Arrays.asList(ActionMode.PHONE_MEDIA_APPS);
            case WatchMediaAppPicker:
                return Arrays.asList(ActionMode.WEAR_MEDIA_APPS);
            default:
                ArrayList<ActionMode> pages = new ArrayList<>();
                if (mode == TapActionMode.StandardIncludingDefaultActions) {
                    pages.add(ActionMode.DEFAULT_ACTIONS);
                }
                pages.addAll(Arrays.asList(ActionMode.VIEW_ACTIONS, ActionMode.WEAR_APPS, ActionMode.WATCH_ACTIONS,
                        ActionMode.PHONE_ACTIONS, ActionMode.TASKER_TASKS, ActionMode.PHONE_APPS, ActionMode.PHONE_SHORTCUTS));
                return pages;
        }
    }

    /** Switches to the pages of another mode; {@link #refresh} shows them. */
    public final void setTab(TapActionMode mode) {
        this.mode = mode;
        modes.clear();
        modes.addAll(pagesFor(mode));
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    /** The page's fragment once the pager has made it, else null. */
    public final Fragment getFragment(int position) {
        return fragmentManager.findFragmentByTag("f" + getItemId(position));
    }

    /** Loads the page's actions again. */
    public final void showFragment(Fragment fragment, int position) {
        ((TapActionListFragment) fragment).loadActions(modes.get(position));
    }

    @Override
    public Fragment createFragment(int position) {
        TapActionListFragment fragment = new TapActionListFragment();
        Bundle args = new Bundle();
        args.putString("ARG_PAGE", modes.get(position).name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    /** A page is known by its kind of action, so switching modes replaces the pages. */
    @Override
    public long getItemId(int position) {
        return modes.get(position).ordinal();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (ActionMode page : modes) {
            if (page.ordinal() == itemId) {
                return true;
            }
        }
        return false;
    }
}
