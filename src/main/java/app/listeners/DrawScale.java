package app.listeners;

import android.view.View;

import app.stepper.ChipSelector;
import app.stepper.SettingsContainerBuilder;
import app.stepper.TagSelectorView;

/**
 * Helpers of the settings forms: addRow chains the rows of a form, and an instance labels the
 * status chips of a filter (kind 2).
 */
public final class DrawScale implements TagSelectorView.LabelProvider {
    public final int kind;

    public DrawScale(int kind) {
        this.kind = kind;
    }

    /** Adds the finished row to the container and returns fresh options for the next row. */
    public static ChipSelector.ChipSelectorBuilder.ChipSelectorOptions addRow(SettingsContainerBuilder container, View row) {
        return MultiTypeDispatcher.bindAndCreate(container, row);
    }

    @Override
    public String label(Enum value) {
        return value.toString();
    }
}
