/*
 * Feeds one of two FontStyle spacing values from a stepper, picked by the mode fixed at
 * construction, and notifies the ChangeCallback after every value.
 */
package app.ui.state;

import app.shape.FontStyle;

import app.stepper.ValueStepper;

import app.ui.pager.ChangeCallback;

public final class SliderValueListener implements ValueStepper.ValueChangeListener {
    public final FontStyle style;
    public final int mode;
    public final ChangeCallback callback;

    public SliderValueListener(FontStyle style, ChangeCallback callback, int mode) {
        this.mode = mode;
        this.style = style;
        this.callback = callback;
    }

    @Override
    public void onValueChanged(float value) {
        // Mode 0 goes through setSpacing. Every other mode, not just 1, writes lineSpacing
        // directly and marks the style dirty only if the value differs.
        switch (mode) {
            case 0: {
                style.setSpacing(value);
                callback.onChanged();
                break;
            }
            default: {
                if (Float.compare(style.lineSpacing, value) != 0) {
                    style.lineSpacing = value;
                    style.dirty = true;
                }
                callback.onChanged();
                break;
            }
        }
    }
}
