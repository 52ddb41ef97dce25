package app.colorpicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import java.util.List;

/**
 * Fragment-backed pager adapter that can look up and rebind its page fragments.
 */
public abstract class FragmentPageAdapter extends FragmentStateAdapter {

    /**
     * Reference to the fragment manager for locating fragments by tag.
     */
    public final FragmentManager fragmentManager;

    /**
     * Initializes the adapter with the support fragment manager and lifecycle of the given activity.
     *
     * @param activity the activity hosting the pages
     */
    public FragmentPageAdapter(FragmentActivity activity) {
        // The manager is fetched twice from the activity; both calls give the same manager, so the
        // field matches the one the base class uses.
        super(activity.getSupportFragmentManager(), activity.getLifecycle());

        fragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * Initializes the adapter with explicit fragment manager and lifecycle.
     *
     * @param fragmentManager the fragment manager holding the page fragments
     * @param lifecycle the lifecycle the adapter is bound to
     */
    public FragmentPageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);

        this.fragmentManager = fragmentManager;
    }

    /**
     * Called when binding each fragment for the given page position.
     *
     * @param fragment the fragment at the given position
     * @param position the page position
     */
    public abstract void bindFragment(Fragment fragment, int position);

    /**
     * Binds the fragment of the given position when one exists, then binds the holder
     *
     * @param holder   the view holder being bound to a fragment container position
     * @param position the position within the adapter
     */
    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position, List<Object> payloads) {
        FragmentViewHolder viewHolder = holder;

        // On the first bind of a position the fragment may not be added yet, so the lookup can
        // return null and only the holder gets bound.
        Fragment fragment = getFragment(position);
        if (fragment != null) {
            bindFragment(fragment, position);
        }

        super.onBindViewHolder(viewHolder, position, payloads);
    }

    /**
     * Retrieves a fragment registered at the given pager position using the fragment manager tag
     *
     * @param position the index of the requested page within the adapter
     * @return the fragment associated with the position or null when one does not exist
     */
    public final Fragment getFragment(int position) {
        // Builds the tag "f" plus the position, e.g. "f3" for position 3, which matches fragments
        // tagged with their item id when ids equal positions. If item ids are overridden, the
        // lookup misses.
        String tag = "f" + ((long) position);

        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Reapplies binding logic to all currently existing fragments managed by the pager
     */
    public final void refreshFragments() {
        // Covers every index up to getItemCount, including pages that were never created; those
        // are skipped by the null check.
        for (int i = 0; i < getItemCount(); i++) {
            Fragment fragment = getFragment(i);
            if (fragment != null) {
                this.bindFragment(fragment, i);
            }
        }
    }
}
