/*
 * Forwards the exception from a failed Google Play services task, unchanged, to the wrapped
 * SignUpCallback's onFailure.
 */
package app.cloud;

import com.google.android.gms.tasks.OnFailureListener;

import app.dispatch.SignUpCallback;

public final class FailureForwarder implements OnFailureListener {
   public final SignUpCallback callback;

   public FailureForwarder(final SignUpCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onFailure(final Exception e) {
      final String[] tags = CloudRepository.keys;
      e.getMessage();
      this.callback.onFailure(e);
   }
}
