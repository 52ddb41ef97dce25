package app.easing.ui;

import android.view.View;

import app.tapaction.ui.TapActionPickerDialog;

/**
 * A row of the complication-data sheet: picks that preview state and closes the sheet with it.
 * Built for the tap-action picker (kind 1) it is the back arrow: it leaves the media-app step for the page it came
 * from and gives the title bar its close button again.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final ItemListFragment fragment;
    public final TapActionPickerDialog picker;
    public final int index;
    public final int kind;

    public OptionClickListener(ItemListFragment fragment, int index, int kind) {
        this.fragment = fragment;
        this.picker = null;
        this.index = index;
        this.kind = kind;
    }

    public OptionClickListener(TapActionPickerDialog picker, int index, int kind) {
        this.fragment = null;
        this.picker = picker;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (picker != null) {
            picker.showPage(index);
            picker.setupCloseButton();
            return;
        }
        fragment.selectedIndex = index;
        fragment.deliverResult();
    }
}
