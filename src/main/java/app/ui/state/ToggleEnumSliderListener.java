/*
 * Serves three widgets for one FontStyle: a toggle sets italic, an enum selection sets
 * verticalAlign and a stepper sets verticalOffset. Each change is followed by a ChangeCallback
 * notification.
 */
package app.ui.state;

import app.shape.FontStyle;

import app.stepper.ChipSelector;
import app.stepper.TagSelectorView;
import app.stepper.ValueStepper;

import app.ui.pager.ChangeCallback;

public final class ToggleEnumSliderListener implements ValueStepper.ValueChangeListener, TagSelectorView.SelectionListener, ChipSelector.ToggleListener {
    public final FontStyle style;
    public final ChangeCallback callback;

    public ToggleEnumSliderListener(FontStyle style, ChangeCallback callback) {
        this.style = style;
        this.callback = callback;
    }

    @Override
    public void onToggled(boolean selected) {
        if (style.italic != selected) {
            style.italic = selected;
            style.dirty = true;
        }
        callback.onChanged();
    }

    @Override
    public void onSelected(Enum e) {
        // The selector must pass FontStyle.VAlign constants; the style is marked dirty even if the
        // alignment is unchanged.
        FontStyle.VAlign get = (FontStyle.VAlign) e;
        style.verticalAlign = get;
        style.dirty = true;
        callback.onChanged();
    }

    @Override
    public void onValueChanged(float value) {
        // The style is marked dirty only when the offset differs under Float.compare, yet the
        // callback still fires either way.
        if (Float.compare(style.verticalOffset, value) != 0) {
            style.verticalOffset = value;
            style.dirty = true;
        }
        callback.onChanged();
    }
}
