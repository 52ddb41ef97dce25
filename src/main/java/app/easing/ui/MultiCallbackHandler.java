package app.easing.ui;

import android.view.View;
import android.view.ViewGroup;

import app.stepper.ChipSelector;

/**
 * Small shared helpers: string joins used in messages and adding a settings row to its container.
 */
public final class MultiCallbackHandler {
    private MultiCallbackHandler() {
    }

    public static String appendInt(String prefix, int value) {
        return prefix + value;
    }

    public static String appendToBuilder(String suffix, int value, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Adds the row's view to the container and returns fresh options for the next row. */
    public static ChipSelector.ChipSelectorBuilder.ChipSelectorOptions addViewToLayout(ViewGroup container, View view) {
        container.addView(view);
        return new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
    }
}
