/*
 * Expand listener for the search menu item. Expanding always goes ahead, but a collapse is held
 * back while the soft keyboard is showing.
 */
package app.drawing;

import app.easing.ui.BaseBottomSheetDialog;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {
    public final SearchView searchView;

    public SearchCollapseListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        SearchView searchView = this.searchView;
        // The first collapse only hides the keyboard.
        if (BaseBottomSheetDialog.isImeVisible(searchView)) {
            BaseBottomSheetDialog.hideKeyboard(searchView);
            // Returning false vetoes the collapse, so the search view stays open after the
            // keyboard hides. The next collapse, with no keyboard showing, goes through.
            return false;
        } else {
            return true;
        }
    }
}
