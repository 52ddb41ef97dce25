/*
 * Wraps a selection listener so a chip row follows each selection. After forwarding the value, it
 * copies colors, style and flag from the chip source into the item and redraws the row.
 */
package app.stepper;

import java.util.List;

import app.stepper.ChipSelector.ChipItem;
import app.stepper.ChipSelector.ChipSelectorBuilder.ChipSource;
import app.stepper.TagSelectorView.SelectionListener;

public final class SelectionChangeListener implements SelectionListener {
    public final SelectionListener listener;
    public final ChipItem item;
    public final ChipSource source;
    public final ChipSelector selector;

    public SelectionChangeListener(SelectionListener arg1, ChipItem arg2, ChipSource arg3, ChipSelector arg4) {
        super();
        listener = arg1;
        item = arg2;
        source = arg3;
        selector = arg4;
    }

    @Override
    public final void onSelected(Enum value) {
        // The wrapped listener runs first, so any change it makes to the source is already present
        // in what is copied below.
        listener.onSelected(value);
        List<Integer> colors = source.getColors();
        item.colors = colors;
        item.style = source.getStyle();
        item.flag = source.getFlag();
        selector.refresh(item);
    }
}
