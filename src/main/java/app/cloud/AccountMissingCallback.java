/*
 * Handles the result of the profile lookup that runs after a Google sign-in made outside sign-up
 * mode. A found profile continues the sign-in through CloudRepository.handleSignIn. A lookup error
 * undoes the sign-in: it signs out, clears the auth cache, deletes the current Firebase user,
 * clears the session and tells the caller to sign up first.
 */
package app.cloud;

import com.google.firebase.auth.FirebaseUser;

import app.callback.ResultCallback;

public final class AccountMissingCallback extends ResultCallback {
    public final NewUserCheckListener listener;

    public AccountMissingCallback(NewUserCheckListener listener) {
        super(20);
        this.listener = listener;
    }

    @Override public final void onSuccess(final Object profileObj) {
        final UserProfile profile = (UserProfile) profileObj;

        // A null profile neither continues nor undoes the sign-in; only a non-null result reaches
        // handleSignIn.
        if (profile != null) {
            final SignInCompleteListener outer = this.listener.holder.outer;
            final CloudRepository repo = outer.repo;

            CloudRepository.handleSignIn(repo, outer.context, false, outer.callback);
        }
    }

    @Override public final void onError(final Exception exception) {
        final SignInCompleteListener outer = this.listener.holder.outer;
        outer.auth.signOut();

        outer.auth.clearCache();
        final String[] logTags = CloudRepository.keys;
        final FirebaseUser user = CloudRepository.getCurrentUser();
        // The current user is deleted only if one still exists, so no Firebase user is left behind
        // without a profile.
        if (user != null) {
            final FirebaseUser user2 = CloudRepository.getCurrentUser();
            user2.delete();
        }

        outer.repo.clearSession();
        outer.callback.onError("There is no account associated with the provided Google account, " +
                "please sign up first");
    }
}
