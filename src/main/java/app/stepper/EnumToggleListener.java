/*
 * Forwards a check change on one enum-valued toggle to its TagSelectorView: the selection
 * listener, if set, receives the enum itself, then the tag listener, if set, receives the enum's
 * name as added or removed.
 */
package app.stepper;

import android.widget.CompoundButton;

public final class EnumToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TagSelectorView s;
    public final Enum value;

    public EnumToggleListener(TagSelectorView s, Enum value) {
        this.s = s;
        this.value = value;
    }

    @Override
    public final void onCheckedChanged(CompoundButton vv, boolean checked) {
        TagSelectorView s = this.s;
        TagSelectorView.SelectionListener selectionListener = s.selectionListener;
        if (selectionListener != null) {
            selectionListener.onSelected(value);
        }
        if (s.tagListener != null) {
            // The state is read from the button, and the return after onTagAdded means only one of
            // the two tag callbacks fires per change.
            if (vv.isChecked()) {
                s.tagListener.onTagAdded(value.name());
                return;
            }
            s.tagListener.onTagRemoved(value.name());
        }
    }
}
