/*
 * Chains three asynchronous steps after an earlier operation succeeds. It pushes the signed-in
 * Firebase user's profile with the stored password, loads the user profile through
 * CloudRepository, and only then hands the pushed UserProfile to the SignUpCallback. An error at
 * any step becomes an Exception passed to onFailure, and cancellations are ignored.
 */
package app.cloud;

import com.google.firebase.auth.FirebaseUser;

import app.callback.ResultCallback;
import app.common.ActionCallback;
import app.dispatch.SignUpCallback;

import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class ProfileSyncCallback extends ResultCallback  {


   public final String password;
   public final CloudRepository syncHelper;
   public final SignUpCallback callback;
   public final ScreenMetrics helper;

   public ProfileSyncCallback(final CloudRepository syncHelper, final String password, final ScreenMetrics helper, final SignUpCallback callback) {
      super(19);
      this.syncHelper = syncHelper;
      this.password = password;
      this.helper = helper;
      this.callback = callback;

   }

   @Override
   public final void onCancelled() {
   }

   @Override
   public final void onError(final String s) {
      this.callback.onFailure(new Exception(s));
   }

   /**
    * When no Firebase user is signed in, nothing happens and the callback is never called.
    */
   @Override
   public final void onSuccess() {
      final CloudRepository syncHelper = this.syncHelper;
      syncHelper.getClass();
      final FirebaseUser currentUser = CloudRepository.getCurrentUser();
      if (currentUser != null) {
         CloudRepository.pushProfile(syncHelper, syncHelper.getUserId(), currentUser.getEmail(), this.password, new ResultCallback(20) {
            @Override
            public final void onCancelled() {

            }

            @Override
            public final void onFailure(final Exception e) {
                ProfileSyncCallback.this.callback.onFailure(e);
            }

            @Override
            public final void onSuccess(final Object o) {
               final UserProfile userProfile = (UserProfile) o;
               // A null profile ends the chain silently, with neither success nor failure
               // reported.
               if (userProfile != null) {
                  final ProfileSyncCallback outer = ProfileSyncCallback.this;
                  // Success is reported with the profile returned by the push, captured here, once
                  // the load finishes.
                  CloudRepository.loadUserProfile(outer.syncHelper, outer.helper, false, new ActionCallback() {
                     @Override
                     public final void onCancelled() {
                     }

                     @Override
                     public final void onError(final String s) {
                        ProfileSyncCallback.this.callback.onFailure(new Exception(s));
                     }

                     @Override
                     public final void onSuccess() {
                        ProfileSyncCallback.this.callback.onSuccess(userProfile);
                     }
                  });
               }
            }
         });
      }
   }
}
