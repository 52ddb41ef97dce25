/*
 * Opens the picker that fits the chip source's current mode. Mode ordinal 0 opens the builder's
 * color picker, ordinal 1 opens a gradient picker sheet, and any other ordinal does nothing.
 * Results return to the same source, item and selector: colors through a RefreshListener,
 * gradients through a ResultAdapter over a MultiTaskCallback.
 */
package app.stepper;

import android.view.View;

import java.util.List;

import app.easing.ui.GradientPickerFragment;
import app.listeners.MultiTaskCallback;
import app.palette.RefreshListener;
import app.settings2.ResultAdapter;
import app.shape.BlendState;
import app.stepper.ChipSelector.ChipItem;
import app.stepper.ChipSelector.ChipSelectorBuilder;
import app.stepper.ChipSelector.ChipSelectorBuilder.ChipSource;

public final class PresetClickListener implements View.OnClickListener {
    public final ChipSelectorBuilder builder;
    public final ChipSource source;
    public final ChipItem item;
    public final ChipSelector selector;

    public PresetClickListener(ChipSelectorBuilder builder, ChipSource source, ChipItem item, ChipSelector selector) {
        super();
        this.builder = builder;
        this.source = source;
        this.item = item;
        this.selector = selector;
    }

    @Override
    public final void onClick(View view) {
        int ordinal = source.getMode().ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                return;
            }
            // The gradient sheet gets the source's icons as its stops and the selected indexes as
            // its stop indexes. It is shown from the builder fragment's child fragment manager.
            BlendState.Option[] opts = source.getIcons();
            List<Integer> indexes = source.getSelectedIndexes();
            MultiTaskCallback listener = new MultiTaskCallback(source, item, selector, 12);
            GradientPickerFragment dialog = new GradientPickerFragment();
            dialog.gradientStops = opts;
            dialog.stopIndexes = indexes;
            dialog.resultListener = new ResultAdapter(listener, 15);
            dialog.sheet.show(builder.fragment.getChildFragmentManager(), "");
            return;
        }
        // Mode 0 seeds the picker with the first color, so getColors must hold at least one entry
        // or get(0) throws.
        builder.showColorPicker((Integer) source.getColors().get(0), source.getSelectedIndexes(), new RefreshListener(source, item, selector));
    }
}
