package app.ui.watchlist;

import androidx.viewpager2.widget.ViewPager2;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;

/** A library page came into view: the add button shows for the lists that take new items. */
public final class SecondaryActionHandler extends ViewPager2.OnPageChangeCallback {
    public final LibraryActivity activity;

    public SecondaryActionHandler(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.updateFab(true);
    }
}
