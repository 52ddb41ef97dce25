/*
 * Applies a toggle and an enum selection to one FontStyle: the toggle sets bold and the selection
 * sets wordMode. Both then call the ChangeCallback.
 */
package app.ui.state;

import app.shape.FontStyle;

import app.stepper.ChipSelector;
import app.stepper.TagSelectorView;

import app.ui.pager.ChangeCallback;

public final class ToggleAndEnumListener implements TagSelectorView.SelectionListener, ChipSelector.ToggleListener {
    public final FontStyle style;
    public final ChangeCallback callback;

    public ToggleAndEnumListener(FontStyle style, ChangeCallback callback) {
        this.style = style;
        this.callback = callback;
    }

    @Override
    public void onToggled(boolean selected) {
        if (style.bold != selected) {
            style.bold = selected;
            style.dirty = true;
        }
        callback.onChanged();
    }

    @Override
    public void onSelected(Enum e) {
        FontStyle.WordMode get = (FontStyle.WordMode) e;
        // Unlike bold, wordMode marks the style dirty even when the same mode is chosen again.
        style.wordMode = get;
        style.dirty = true;
        callback.onChanged();
    }
}
