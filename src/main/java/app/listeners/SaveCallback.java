/*
 * Completion handler for a request made for CollectionEditorFragment. Either outcome first
 * dismisses the progress dialog. Success then delivers the fragment's result, and failure shows
 * the exception's message on the fragment's view.
 */
package app.listeners;

import androidx.fragment.app.Fragment;

import app.callback.ResultCallback;
import app.dialog.ProgressDialogBuilder;
import app.messages.MessageUtils;

public final class SaveCallback extends ResultCallback {
   public final ProgressDialogBuilder loader;
   public final CollectionEditorFragment owner;

   public SaveCallback(CollectionEditorFragment owner, ProgressDialogBuilder loader) {
      super(20);
      this.owner = owner;
      this.loader = loader;
   }

   @Override
   public void onFailure(Exception error) {
      this.loader.dismissDialog();
      Fragment fragment = this.owner;
      // When the fragment has no view, the error is dropped without a message.
      if (fragment.getView() != null) {
         MessageUtils.show(fragment.getView(), error.getMessage(), null, null);
      }
   }

   @Override
   public void onSuccess(Object result) {
      this.loader.dismissDialog();
      this.owner.deliverResult();
   }
}
