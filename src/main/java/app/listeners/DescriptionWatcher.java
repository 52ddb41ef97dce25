/*
 * Writes a multi-line field's text into one of two targets, chosen by kind. Kind 0 sets the edited
 * collection's description, and any other kind sets the SaveDialogFragment preset's rejection
 * reason. target must be the matching fragment type, or the cast throws.
 */
package app.listeners;

import app.easing.ui.BaseBottomSheetDialog;
import app.ui3.SimpleTextWatcher;

public final class DescriptionWatcher extends SimpleTextWatcher {
   public final BaseBottomSheetDialog target;
   public final int kind;

   public DescriptionWatcher(BaseBottomSheetDialog target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      switch (this.kind) {
         case 0:
            ((CollectionEditorFragment) this.target).collection.description = s.toString();
            break;
         default:
            ((SaveDialogFragment) this.target).preset.rejectionReason = s.toString();
            break;
      }
   }
}
