/*
 * Single-choice list dialog: the items are drawn with selectedIndex checked, and item clicks go to
 * OptionClickListener kind 0. The positive button sends a null result to resultCallback through
 * MultiActionClickListener kind 0.
 */
package app.dialog;

import app.choice.ChoiceClickListener;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ListDialogBuilder extends DialogBuilder<ListDialogBuilder, Void> {
    public CharSequence[] items;
    public int selectedIndex;
    public ChoiceClickListener itemClickListener;

    public ListDialogBuilder() {
        this.self = this;
    }

    @Override
    public final MaterialAlertDialogBuilder apply(final MaterialAlertDialogBuilder builder,
                                                  final Context context) {
        if (this.resultCallback != null) {
            builder.setPositiveButton(this.positiveRes, new MultiActionClickListener(this, 0));
        }
        if (this.items != null) {
            // selectedIndex defaults to 0, so the first item is checked unless it is changed.
            builder.setSingleChoiceItems(this.items, this.selectedIndex, new OptionClickListener(this, 0));
        }
        return builder;
    }
}
