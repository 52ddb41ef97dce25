package app.ui.watchlist;

import app.drawing.LibraryScreen;

import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;

/** The library's tab titles: each page's list name in words ("OwnWatchHands" reads "Own watch hands"). */
public final class PrimaryActionHandler implements LibraryScreen.TitleProvider {
    public final LibraryActivity activity;

    public PrimaryActionHandler(LibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public String titleFor(int position) {
        String name = activity.pagerAdapter.types[position].name();
        return name.charAt(0) + name.substring(1).replaceAll("([A-Z])", " $1").toLowerCase();
    }
}
