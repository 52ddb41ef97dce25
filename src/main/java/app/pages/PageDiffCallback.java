package app.pages;

import androidx.recyclerview.widget.DiffUtil;

import com.mitazo.wristwear.pujieblack.ui.main.MainFragment.PageType;

/**
 * Compares the customizer's current pages with a new page list, so the pager moves only the
 * pages that changed when the page list switches between the face and widget sets.
 */
public final class PageDiffCallback extends DiffUtil.Callback {
    public final SettingsPageAdapter adapter;
    public final PageType[] newPages;

    public PageDiffCallback(SettingsPageAdapter adapter, PageType[] newPages) {
        this.adapter = adapter;
        this.newPages = newPages;
    }

    @Override
    public int getOldListSize() {
        return adapter.pages == null ? 0 : adapter.pages.length;
    }

    @Override
    public int getNewListSize() {
        return newPages.length;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return adapter.pages[oldItemPosition] == newPages[newItemPosition];
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
