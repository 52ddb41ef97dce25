package app.tabs;

import app.drawing.LibraryScreen;

import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;

import ui.watchlist.WatchPagerAdapter;

/** Library tab titles: each page's list name in words ("TaskerStock" reads "Tasker stock"). */
public final class TabTitleProvider implements LibraryScreen.TitleProvider {
    public final WatchPagerAdapter adapter;
    public final int kind;

    public TabTitleProvider(WatchPagerAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    public static String titleOf(LibraryFragment.LibraryType type) {
        String name = type.name();
        return name.charAt(0) + name.substring(1).replaceAll("([A-Z])", " $1").toLowerCase();
    }

    @Override
    public String titleFor(int position) {
        return titleOf(adapter.types[position]);
    }
}
