package app.easing.ui;

import android.view.View;

/** A row of the complication-data sheet: picks that preview state and closes the sheet with it. */
public final class OptionClickListener implements View.OnClickListener {
    public final ItemListFragment fragment;
    public final int index;
    public final int kind;

    public OptionClickListener(ItemListFragment fragment, int index, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.selectedIndex = index;
        fragment.deliverResult();
    }
}
