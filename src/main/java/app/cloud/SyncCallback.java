/*
 * Second stage of the sign-up chain started by AuthSuccessCallback. After the profile push
 * succeeds, it syncs the account with the parent's context, email and token, then reports the push
 * result to the parent's SignUpCallback.
 */
package app.cloud;

import app.callback.ResultCallback;
import app.common.ActionCallback;

public final class SyncCallback extends ResultCallback  {
   public final AuthSuccessCallback parent;

   public SyncCallback(final AuthSuccessCallback parent) {
      super(20);
      this.parent = parent;
   }

   @Override
   public final void onCancelled() {
      final String[] tags = CloudRepository.keys;
   }

   @Override
   public final void onFailure(final Exception e) {
      final String[] tags = CloudRepository.keys;
      e.getMessage();
      this.parent.callback.onFailure(e);
   }

   @Override
   public final void onSuccess(final Object result) {
      final String[] tags = CloudRepository.keys;
      final AuthSuccessCallback parent = this.parent;
      // The push result is passed on only after the account sync succeeds; sync errors become
      // Exceptions, and a cancellation reports nothing.
      parent.auth.syncAccount(parent.context, parent.email, parent.token, false, new ActionCallback() {
         @Override
         public final void onCancelled() {
            final String[] tags = CloudRepository.keys;
         }

         @Override
         public final void onError(final String s) {
            final String[] tags = CloudRepository.keys;
            SyncCallback.this.parent.callback.onFailure(new Exception(s));
         }

         @Override
         public final void onSuccess() {
            final String[] tags = CloudRepository.keys;
            SyncCallback.this.parent.callback.onSuccess(result);
         }
      });
   }
}
