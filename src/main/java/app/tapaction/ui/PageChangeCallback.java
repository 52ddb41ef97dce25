/*
 * Keeps the picker dialog's title-bar action button in step with the pager. When a page is
 * selected, its position indexes the adapter's mode list, and the matching ActionMode is passed to
 * updateIconButton.
 */
package app.tapaction.ui;

import androidx.viewpager2.widget.ViewPager2;

import app.forecast.ElementCatalog;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final TapActionPickerDialog dialog;

    public PageChangeCallback(TapActionPickerDialog tapActionPickerDialog) {
        this.dialog = tapActionPickerDialog;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int i) {
        TapActionPickerDialog tapActionPickerDialog = this.dialog;
        tapActionPickerDialog.updateIconButton((ElementCatalog.ActionMode) tapActionPickerDialog.pagerAdapter.modes.get(i));
    }
}
