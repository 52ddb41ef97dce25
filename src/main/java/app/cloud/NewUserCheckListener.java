/*
 * Success listener for a Google credential sign-in that branches on the sign-up flag. In sign-up
 * mode, a new Firebase user means success, while an existing one clears the session and reports an
 * error. In sign-in mode, it enqueues an AccountMissingCallback on the repository so the profile
 * lookup decides the outcome.
 */
package app.cloud;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;

import app.common.ActionCallback;

public final class NewUserCheckListener implements OnSuccessListener {
    public final SignInListenerHolder holder;

    public NewUserCheckListener(SignInListenerHolder holder) {
        this.holder = holder;
    }

    @Override public final void onSuccess(final Object resultObj) {
        final AuthResult result = (AuthResult) resultObj;
        final SignInListenerHolder holder = this.holder;
        final SignInCompleteListener outer = holder.outer;
        if (outer.signUp) {
            // isNewUser is true only when this sign-in created the Firebase account, which is what
            // sign-up requires.
            final boolean newUser = result.getAdditionalUserInfo().isNewUser();
            final SignInCompleteListener outer2 = holder.outer;
            final ActionCallback callback = outer2.callback;
            if (newUser) {
                callback.onSuccess();
                return;
            }
            outer2.repo.clearSession();
            callback.onError("There was already an account registered with this Google account, please sign in, or use a different account.");
            return;
        }
        final AccountMissingCallback check = new AccountMissingCallback(this);
        outer.repo.enqueue(check);
    }
}
