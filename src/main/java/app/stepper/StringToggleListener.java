/*
 * Forwards a check change on one string chip to its TagSelectorView's tag listener, if set:
 * checked calls onTagAdded and unchecked calls onTagRemoved, each with this listener's fixed
 * string.
 */
package app.stepper;

import android.widget.CompoundButton;

public final class StringToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TagSelectorView s;
    public final String str;

    public StringToggleListener(TagSelectorView s, String str) {
        this.s = s;
        this.str = str;
    }

    @Override
    public final void onCheckedChanged(CompoundButton vv, boolean checked) {
        TagSelectorView.TagChangeListener tagListener = s.tagListener;
        if (tagListener != null) {
            String text = this.str;
            if (checked) {
                tagListener.onTagAdded(text);
                return;
            }
            tagListener.onTagRemoved(text);
        }
    }
}
