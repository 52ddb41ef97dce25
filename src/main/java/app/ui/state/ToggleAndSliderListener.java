/*
 * Binds a toggle to FontStyle.underline and a stepper to its outlineWidth. It marks the style
 * dirty only on a real change and calls the ChangeCallback after every event.
 */
package app.ui.state;

import app.shape.FontStyle;

import app.stepper.ChipSelector;
import app.stepper.ValueStepper;

import app.ui.pager.ChangeCallback;

public final class ToggleAndSliderListener implements ValueStepper.ValueChangeListener, ChipSelector.ToggleListener {
    public final FontStyle style;
    public final ChangeCallback callback;

    public ToggleAndSliderListener(FontStyle style, ChangeCallback callback) {
        this.style = style;
        this.callback = callback;
    }

    @Override
    public void onToggled(boolean selected) {
        if (style.underline != selected) {
            style.underline = selected;
            style.dirty = true;
        }
        callback.onChanged();
    }

    @Override
    public void onValueChanged(float value) {
        // Float.compare treats 0.0 and -0.0 as different and NaN as equal to NaN, so writing -0.0
        // over 0.0 still marks the style dirty.
        if (Float.compare(style.outlineWidth, value) != 0) {
            style.outlineWidth = value;
            style.dirty = true;
        }
        callback.onChanged();
    }
}
