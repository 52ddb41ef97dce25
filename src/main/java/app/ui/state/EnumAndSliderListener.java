/*
 * Routes two widget callbacks into one FontStyle: a selected enum becomes its anchor, and a
 * stepper value becomes its scale. Each event then notifies the shared ChangeCallback.
 */
package app.ui.state;

import app.shape.FontStyle;

import app.stepper.TagSelectorView;
import app.stepper.ValueStepper;

import app.ui.pager.ChangeCallback;

public final class EnumAndSliderListener implements TagSelectorView.SelectionListener, ValueStepper.ValueChangeListener {
    public final FontStyle style;
    public final ChangeCallback callback;

    public EnumAndSliderListener(FontStyle style, ChangeCallback callback) {
        this.style = style;
        this.callback = callback;
    }

    @Override
    public void onSelected(Enum e) {
        // The selector must supply FontStyle.Anchor constants; any other enum fails here with
        // ClassCastException.
        FontStyle.Anchor anchor = (FontStyle.Anchor) e;
        style.setAnchor(anchor);
        callback.onChanged();
    }

    @Override
    public void onValueChanged(float value) {
        // The dirty flag is raised only when scale really differs, but the callback below fires on
        // every stepper event.
        if (Float.compare(style.scale, value) != 0) {
            style.scale = value;
            style.dirty = true;
        }
        callback.onChanged();
    }
}
