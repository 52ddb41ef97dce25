/*
 * Text watcher where kind picks what an edit updates: a collection name, a preset description, a
 * profile's banned reason, or, for any other kind, clearing the error shown on a TextInputLayout.
 */
package app.listeners;

import com.google.android.material.textfield.TextInputLayout;

import app.ui3.SimpleTextWatcher;

public final class FieldTextWatcher2 extends SimpleTextWatcher {
   public final Object target;
   public final int kind;

   public FieldTextWatcher2(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      switch (this.kind) {
         case 0:
            ((CollectionEditorFragment) this.target).collection.name = s.toString();
            break;
         case 1:
            SaveDialogFragment fragment = (SaveDialogFragment) this.target;
            // The comparison runs before the new value is stored, so a call carrying the current
            // description leaves dirty alone. This watcher only ever sets dirty and never clears
            // it.
            if (!fragment.preset.description.contentEquals(s.toString())) {
               fragment.dirty = true;
            }
            fragment.preset.description = s.toString();
            break;
         case 2:
            ((EditProfileFragment) this.target).profile.bannedReason = s.toString();
            break;
         default:
            TextInputLayout layout = (TextInputLayout) this.target;
            layout.setError(null);
            layout.setErrorEnabled(false);
            break;
      }
   }
}
