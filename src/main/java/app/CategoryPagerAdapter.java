/*
 * Supplies a view pager with one catalog fragment per tab, built from tab descriptors that pair a
 * cloud request type with an optional item category. Page titles come from fixed labels chosen by
 * request-type ordinal, and otherwise from the type's own title. The pager reports the shown page
 * through setPrimaryItem, which keeps a weak reference to it. getItemCountForTab reads counts from
 * the repository's maintenance config where the request type has them, and otherwise counts the
 * rows of that shown fragment.
 */
package app;

import app.cloud.CloudRepository;
import app.cloud.CloudRequestType;
import app.cloud.MaintenanceConfig;
import app.common.ItemType;
import app.dispatch.CatalogFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Tab descriptors in page order; getCount treats a null list as zero pages.
     */
    public final ArrayList<TabItem> tabs;
    public final int categoryCount;
    public String title;
    /**
     * Weak reference to the fragment last passed to setPrimaryItem, set again on every call even
     * when the fragment is unchanged, so it does not keep a removed page alive.
     */
    public WeakReference<Fragment> fragmentRef;
    /** The fragment last made primary (the pager's own field is private). */
    private Fragment primaryItem;

    public static final class TabItem {

        public CloudRequestType type;
        public ItemType category;
        public long count;

        public TabItem(CloudRequestType type, ItemType category) {
            this.type = type;
            this.category = category;
        }

        public TabItem() {
        }

        /**
         * The max argument reaches only titleFor in the default branch and the fixed labels ignore
         * it. Cases match on ordinal position, so reordering the request-type enum changes which
         * label a tab gets.
         */
        public String getTitle(long max) {
            switch (type.ordinal()) {
                case 2:
                case 3:
                    return "Favourites";
                case 4:
                case 6:
                case 7:
                case 8:
                    return "My items";
                case 11:
                    return "Top items";
                case 12:
                    return "Catalog";
                case 24:
                    return "Notifications";
                default:
                    return type.titleFor(category, max);
            }
        }
    }

    public CategoryPagerAdapter(FragmentManager fm, String title, ArrayList<TabItem> tabs, int categoryCount) {
        super(fm);
        this.title = title;
        this.categoryCount = categoryCount;
        this.tabs = tabs;

        // Requests the maintenance config once at construction with a null callback; the count
        // lookups below call the same method again and handle a null result.
        CloudRepository.instance.getMaintenance(null);
    }

    @Override
    public int getCount() {
        return tabs != null ? tabs.size() : 0;
    }

    /** Each tab shows the catalog of its request type and category for this user. */
    @Override
    public Fragment getItem(int position) {
        final TabItem tab = tabs.get(position);
        // The adapter title is passed as both the first and third argument; only type and category
        // vary with the position.
        return CatalogFragment.create(title, tab.type, title, tab.category, -1, -1, null, -1L);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end give an empty title instead of throwing; titles are built with
        // max 0.
        if (tabs.size() > position) {
            final TabItem tab = tabs.get(position);
            return tab.getTitle(0L);
        }
        return "";
    }

    @Override
    public void setPrimaryItem(android.view.ViewGroup container, int position, Object object) {
        final Fragment fragment = (Fragment) object;
        fragmentRef = new WeakReference<>(fragment);

        // Visibility changes only when the page changes: the previous primary fragment loses its
        // menu and user-visible hint before the new one gains them, so one page at a time reports
        // itself visible.
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryItem = fragment;
        }
    }

    /**
     * True for tabs whose request type has ordinal 6 or 12; positions past the end give false.
     */
    public boolean isSpecialTab(int position) {
        if (tabs.size() > position) {
            final TabItem tab = tabs.get(position);

            switch (tab.type.ordinal()) {
                case 6:
                case 12:
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the tab's item count, or -1 when unknown. Ordinals 0, 10 and 12 use per-category
     * public counts, 15 uses the user count, and 24 always gives -1. Other types, or a missing
     * config or key, fall through to the shown fragment.
     */
    public long getItemCountForTab(int position) {
        if (tabs.size() > position) {
            final TabItem tab = tabs.get(position);

            switch(tab.type.ordinal()) {
                case 0:
                case 10:
                case 12:
                {
                    final MaintenanceConfig config = CloudRepository.instance.getMaintenance(null);

                    if (config != null) {
                        if (tab.category == null) { // Combined items
                            long max = 0;
                            // With no category, every public count is summed: counts 3 and 5 give
                            // 8.
                            for(Object value : config.publicCounts.values()) {
                                max += (Long) value;
                            }
                            return max;
                        }
                        if (config.publicCounts.containsKey(MaintenanceConfig.publicKey(tab.category.getKey()))) {
                            return (Long) config.publicCounts.get(MaintenanceConfig.publicKey(tab.category.getKey()));
                        }
                        // Reached only when the category has no public-count key, so the User
                        // category falls back to the total user count.
                        if (tab.category == ItemType.User) {
                            return config.userCount;
                        }
                    }

                    break;
                }
                case 15: {
                    final MaintenanceConfig config = CloudRepository.instance.getMaintenance(null);
                    if (config != null) {
                        return config.userCount;
                    }
                    break;
                }
                case 24:
                    return -1;
            }
        }

        // Otherwise count the items shown by the catalog fragment
        if (fragmentRef != null && fragmentRef.get() instanceof CatalogFragment) {
            final CatalogFragment frag = (CatalogFragment) fragmentRef.get();

            long max = 0;
            if (frag.adapter != null) {
                final int tabItemCount = frag.adapter.state.getTabItemCount();
                if (frag.adapter.displayItems != null) {
                    // Display items include tabItemCount extra rows, which are subtracted and
                    // clamped at zero: 12 rows with 2 tab rows give 10, while 1 row with 2 gives
                    // 0.
                    max = Math.max(0, frag.adapter.displayItems.size() - tabItemCount);
                }
            }
            return max;
        }

        return -1;
    }

    /**
     * Returns null instead of throwing for positions past the end.
     */
    public TabItem getTab(int position) {
        if (tabs.size() > position) {
            return tabs.get(position);
        }

        return null;
    }
}
