/*
 * Tells DiffUtil how the SettingsPageAdapter's current pages array differs from a new PageType
 * array. Entries match by reference equality at each position pair. Contents are reported the same
 * exactly when the items match, so a page that stays in the list is never rebound just for this
 * diff.
 */
package f7;

import androidx.recyclerview.widget.DiffUtil;

import app.pages.SettingsPageAdapter;

import com.mitazo.wristwear.pujieblack.ui.main.MainFragment.PageType;

public final class ShapeDiffCallback extends DiffUtil.Callback {
    public final PageType[] newItems;
    public final SettingsPageAdapter oldModel;

    public ShapeDiffCallback(SettingsPageAdapter pagesAdapter, PageType[] pageTypeArr) {
        this.oldModel = pagesAdapter;
        this.newItems = pageTypeArr;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return this.oldModel.pages[oldItemPosition] == this.newItems[newItemPosition];
    }

    @Override
    public final int getNewListSize() {
        return this.newItems.length;
    }

    @Override
    public final int getOldListSize() {
        return this.oldModel.pages.length;
    }
}
