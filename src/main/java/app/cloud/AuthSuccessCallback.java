/*
 * Continues a sign-up once Firebase authentication succeeds. The stored email and password are
 * pushed as the profile under the repository's current user id, and a SyncCallback wrapping this
 * object then syncs the account and reports to the SignUpCallback.
 */
package app.cloud;

import android.content.Context;

import app.dispatch.SignUpCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

public final class AuthSuccessCallback implements OnSuccessListener {
   public final String password;
   public final SignUpCallback callback;
   public final Context context;
   public final String email;
   public final CloudRepository auth;
   public final String token;

   /**
    * Holds everything the later steps need; SyncCallback reads these fields back through its
    * parent reference.
    */
   public AuthSuccessCallback(final CloudRepository auth, final String email, final String password, final Context context, final String token, final SignUpCallback callback) {
      this.auth = auth;
      this.email = email;
      this.password = password;
      this.context = context;
      this.token = token;
      this.callback = callback;
   }

   @Override
   public final void onSuccess(final Object o) {
      final AuthResult authResult = (AuthResult) o;
      final String[] tags = CloudRepository.keys;
      final CloudRepository auth = this.auth;
      CloudRepository.pushProfile(auth, auth.getUserId(), this.email, this.password, new SyncCallback(this));
   }
}
