/*
 * Opens the builder's color picker for a chip item, using a palette fixed at construction rather
 * than one fetched on each click. The result reaches a MultiTaskCallback wrapping the selector,
 * item and listener.
 */
package app.stepper;

import android.view.View;

import java.util.List;

import app.listeners.MultiTaskCallback;
import app.stepper.ChipSelector.ChipItem;
import app.stepper.ChipSelector.ChipSelectorBuilder;
import app.stepper.ChipSelector.ChipSelectorBuilder.ChipListener;

public final class ColorListClickListener implements View.OnClickListener {
    public final ChipSelectorBuilder builder;
    public final ChipItem item;
    public final List palette;
    public final ChipSelector selector;
    public final ChipListener listener;

    public ColorListClickListener(ChipSelectorBuilder builder, ChipItem item, List palette, ChipSelector selector, ChipListener listener) {
        super();
        this.builder = builder;
        this.item = item;
        this.palette = palette;
        this.selector = selector;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        List<Integer> colors = item.colors;
        // One stored color seeds the picker. Null, empty or several colors give -16777216, which
        // is opaque black in ARGB.
        int color = colors != null && colors.size() == 1 ? item.colors.get(0).intValue() : -16777216;
        MultiTaskCallback callback = new MultiTaskCallback(selector, item, listener, 10);
        builder.showColorPicker(color, palette, callback);
    }
}
