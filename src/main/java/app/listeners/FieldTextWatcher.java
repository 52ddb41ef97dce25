/*
 * Copies edited text into one of three targets chosen by kind: a save dialog's draft name, an
 * edit-profile fragment's biography, or a LabelSetting's value.
 */
package app.listeners;

import app.ui.items.LabelSetting;
import app.ui3.SimpleTextWatcher;

public final class FieldTextWatcher extends SimpleTextWatcher {
    public final int kind;
    public final Object target;

    public FieldTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            case 0:
                SaveDialogFragment fragment0 = (SaveDialogFragment) target;
                fragment0.draft.name = s.toString();
                // dirty is only set here and never cleared, so typing the original text back still
                // leaves the draft marked dirty.
                if(!fragment0.draft.name.contentEquals(fragment0.originalText))
                    fragment0.dirty = true;
                break;
            case 1:
                EditProfileFragment fragment1 = (EditProfileFragment) target;
                // The comparison runs before the bio is overwritten. With bio "hi", typing "hit"
                // sets edited, while "hi" again leaves it unchanged.
                if(!fragment1.profile.bio.contentEquals(s.toString())) {
                    fragment1.edited = true;
                }
                fragment1.profile.bio = s.toString();
                break;
            default:
                LabelSetting setting = (LabelSetting) target;
                setting.setValue(s.toString());
                break;
        }
        
    }
}
