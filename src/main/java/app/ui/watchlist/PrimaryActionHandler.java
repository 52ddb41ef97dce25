package app.ui.watchlist;

import app.drawing.LibraryScreen;
import app.tabs.TabTitleProvider;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;

/** The library screen's tab titles, one per page. */
public final class PrimaryActionHandler implements LibraryScreen.TitleProvider {
    public final LibraryActivity activity;

    public PrimaryActionHandler(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public String titleFor(int position) {
        return TabTitleProvider.titleOf(activity.pagerAdapter.types[position]);
    }
}
