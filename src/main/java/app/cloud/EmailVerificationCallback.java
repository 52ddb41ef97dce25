/*
 * Reacts to a loaded user profile by sending a verification email at most once unless forceCheck
 * is set. The first send sets verSent, then enqueues a ChainCallback on the shared repository, and
 * the owner's session is cleared once that chained step succeeds. Every other path, including a
 * load error, clears the session directly.
 */
package app.cloud;

import com.google.firebase.auth.FirebaseUser;

import app.callback.ResultCallback;
import app.listeners.ChainCallback;

public final class EmailVerificationCallback extends ResultCallback {
    public final CloudRepository owner;
    public final boolean forceCheck;
    public final FirebaseUser user;

    public EmailVerificationCallback(CloudRepository owner, boolean forceCheck, FirebaseUser user) {
        super(20);
        this.owner = owner;
        this.forceCheck = forceCheck;
        this.user = user;
    }

    @Override public final void onSuccess(final Object profileObj) {
        final UserProfile profile = (UserProfile) profileObj;

        // Example: forceCheck false with verSent true skips the email; forceCheck true sends it
        // again even when verSent is already set.
        if (this.forceCheck || !profile.verSent) {
            this.user.sendEmailVerification();
            profile.verSent = true;

            final CloudRepository repo = CloudRepository.instance;

            final ResultCallback callback = new ResultCallback(19) {

                @Override public final void onSuccess() {
                    final CloudRepository owner = EmailVerificationCallback.this.owner;
                    owner.clearSession();
                }
            };

            final ChainCallback consumer = new ChainCallback(repo, callback, 1);
            repo.enqueue(consumer);
        } else {
            this.owner.clearSession();
        }
    }

    @Override public final void onError(final Exception exception) {
        this.owner.clearSession();
    }
}
