/*
 * Supplies one LibraryFragment page per entry of the types array, in array order. createFragment
 * passes each type by its enum name under ARG_DISPLAY_TYPE, and bindFragment refreshes the page's
 * content and scrolls its list back to the top each time a page is bound. save only asks the base
 * adapter to refresh its fragments.
 */
package ui.watchlist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.colorpicker.FragmentPageAdapter;

import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;

public final class WatchPagerAdapter extends FragmentPageAdapter {

    public final LibraryFragment.LibraryType[] types;

    public WatchPagerAdapter(FragmentActivity fm, LibraryFragment.LibraryType[] types) {
        super(fm);
        this.types = types;
    }

    /** Reloads every page (after the storage folder was granted). */
    public void save() {
        refreshFragments();
    }

    @Override
    public int getItemCount() {
        return this.types.length;
    }

    @Override
    public Fragment createFragment(int position) {

        LibraryFragment.LibraryType type = this.types[position];
        Bundle bundle = new Bundle();
        bundle.putString("ARG_DISPLAY_TYPE", type.name());

        Fragment result;
        result = new LibraryFragment();
        result.setArguments(bundle);

        return result;
    }

    @Override
    public void bindFragment(Fragment fragment, int position) {

        if (fragment instanceof LibraryFragment) {
            final LibraryFragment s = (LibraryFragment) fragment;
            s.refreshContent();
            // The scroll is skipped while the fragment has no recyclerView.
            if (s.recyclerView != null)
                s.recyclerView.scrollToPosition(0);
        }
    }
}
