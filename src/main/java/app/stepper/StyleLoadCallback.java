/*
 * Updates a chip item when a layer's automation action changes. A null action gives the chip the
 * preset picker click back, and any other action makes the click open a MultiActionClickListener
 * for the key. The colors and flag are then reloaded from the ChipSource field mode and the row is
 * refreshed.
 */
package app.stepper;

import android.view.View;

import app.automation.AutomationProperty;
import app.automation.AutomationValue;
import app.easing.ui.MultiActionClickListener;
import app.colorpicker.ActionEditor;
import app.stepper.ChipSelector.ChipItem;
import app.stepper.ChipSelector.ChipSelectorBuilder.ChipSource;

public final class StyleLoadCallback implements ActionEditor.ActionRow.ActionListener {
    public final ChipItem callback;
    public final TagSelectorView builder;
    public final ChipSelector layer;
    public final PresetClickListener source;
    public final String key;
    public final ChipSource mode;

    public StyleLoadCallback(ChipSelector layer, TagSelectorView builder, ChipItem callback, PresetClickListener source, String key, ChipSource mode) {
        super();
        this.layer = layer;
        this.builder = builder;
        this.callback = callback;
        this.source = source;
        this.key = key;
        this.mode = mode;
    }

    @Override
    public final void onActionChanged(AutomationValue action) {
        // Shadow layers leave styleCleared as it is. Every other property records whether the
        // action was removed.
        if (layer.settings.property != AutomationProperty.Property.LayerStyle_Shadow) {
            boolean none = action == null;
            builder.styleCleared = none;
        }

        View.OnClickListener listener;
        if (action == null) {
            listener = source;
        } else {
            listener = new MultiActionClickListener(6, layer, key);
        }

        callback.clickListener = listener;
        callback.colors = mode.getColors();
        callback.flag = mode.getFlag();
        // The refresh comes after every item field is set, so the row is redrawn with the final
        // state.
        layer.refresh(callback);
    }
}
