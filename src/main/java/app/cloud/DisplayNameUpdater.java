/*
 * Continues a flow after an earlier task completes by chaining three asynchronous steps. It
 * fetches the messaging token, has UserTokenSaver write the email and token under the user's
 * users-info document, then sets the auth display name. Only after all of these does it hand the
 * held UserProfile to the callback. Any failure along the way is turned into an Exception and
 * reported through onFailure, and cancellation is forwarded as is.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.messaging.FirebaseMessaging;

import app.common.ActionCallback;
import app.callback.ResultCallback;

public final class DisplayNameUpdater implements OnCompleteListener<Void> {
    public final CloudRepository owner;
    public final String userId;
    public final String email;
    public final String displayName;
    public final ResultCallback callback;
    public final UserProfile data;

    public DisplayNameUpdater(CloudRepository cloudRepository, String str, String str2, String str3, ResultCallback resultCallback, UserProfile userProfile) {
        this.owner = cloudRepository;
        this.userId = str;
        this.email = str2;
        this.displayName = str3;
        this.callback = resultCallback;
        this.data = userProfile;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // A failed first task stops here; none of the later steps run.
        if (!task.isSuccessful()) {
            this.callback.onFailure(task.getException());
        } else {
            // Runs after the token write finishes; CompletionListener kind 0 calls onSuccess or
            // onError on it.
            final ActionCallback tokenCallback = new ActionCallback() {
                @Override
                public final void onCancelled() {
                    DisplayNameUpdater.this.callback.onCancelled();
                }

                @Override
                public final void onError(String str) {
                    DisplayNameUpdater.this.callback.onFailure(new Exception(str));
                }

                @Override
                public final void onSuccess() {
                    DisplayNameUpdater displayNameUpdater = DisplayNameUpdater.this;

                    // Reports the outcome of the display-name step; its success is where the whole
                    // chain finishes with data.
                    final ResultCallback profileCallback = new ResultCallback(19) {
                        @Override
                        public final void onCancelled() {
                            DisplayNameUpdater.this.callback.onCancelled();
                        }

                        @Override
                        public final void onError(String str) {
                            DisplayNameUpdater.this.callback.onFailure(new Exception(str));
                        }

                        @Override
                        public final void onSuccess() {
                            DisplayNameUpdater updater = DisplayNameUpdater.this;
                            updater.callback.onSuccess(updater.data);
                        }
                    };

                    CloudRepository cloudRepository = displayNameUpdater.owner;
                    cloudRepository.getClass();
                    UserProfileChangeRequest.Builder displayName = new UserProfileChangeRequest.Builder().setDisplayName(displayNameUpdater.displayName);
                    UserProfileChangeRequest build = displayName.build();
                    FirebaseUser currentUser = CloudRepository.getCurrentUser();
                    // Only users whose provider id equals firebase get updateProfile; for any
                    // other provider the display-name step is skipped and the chain succeeds at
                    // once.
                    if (currentUser.getProviderId().contentEquals("firebase")) {
                        // Kind 1 makes CompletionListener treat profileCallback as a
                        // ResultCallback.
                        currentUser.updateProfile(build).addOnCompleteListener(new CompletionListener(profileCallback, 1));
                    } else {
                        profileCallback.onSuccess();
                    }
                }
            };
            CloudRepository cloudRepository = this.owner;
            String str = this.userId;
            String str2 = this.email;
            cloudRepository.getClass();
            // Only the email is filled in here; UserTokenSaver adds the token before writing both
            // fields.
            SubscriptionDialogBinding subscriptionDialogBinding = new SubscriptionDialogBinding();
            subscriptionDialogBinding.email = str2;
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new UserTokenSaver(cloudRepository, subscriptionDialogBinding, str, tokenCallback))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            tokenCallback.onError(e.getMessage());
                        }
                    });
        }
    }

}
