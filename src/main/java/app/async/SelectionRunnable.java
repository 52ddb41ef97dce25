package app.async;

import android.view.View;

import app.tapaction.ui.ElementPagerAdapter;
import app.tapaction.ui.TapActionPickerDialog;

/**
 * The picker's selection step when its mode changes (kind 2): the icon search bar shows only in
 * icon-picker mode, and leaving that mode clears the search.
 */
public final class SelectionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SelectionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        TapActionPickerDialog picker = (TapActionPickerDialog) target;
        boolean iconPicker = argument == ElementPagerAdapter.TapActionMode.IconPicker;
        picker.binding.searchBarHolder.setVisibility(iconPicker ? View.VISIBLE : View.GONE);
        if (!iconPicker) {
            picker.binding.editTxtSearch.setText("");
        }
    }
}
