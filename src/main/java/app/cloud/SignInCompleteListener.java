package app.cloud;

import android.content.Context;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;

import app.common.ActionCallback;

/**
 * A Google sign-in (or, with signUp, sign-up) in progress: the credential is signed in with, then
 * NewUserCheckListener checks the account against the mode and ErrorForwardListener reports a
 * failure.
 */
public final class SignInCompleteListener {
    public final CloudRepository repo;
    public final Context context;
    public final FirebaseAuth auth;
    public final boolean signUp;
    public final ActionCallback callback;

    public SignInCompleteListener(CloudRepository repo, Context context, FirebaseAuth auth, boolean signUp, ActionCallback callback) {
        this.repo = repo;
        this.context = context;
        this.auth = auth;
        this.signUp = signUp;
        this.callback = callback;
    }

    public final void start(AuthCredential credential) {
        SignInListenerHolder holder = new SignInListenerHolder(this);
        auth.signInWithCredential(credential)
                .addOnSuccessListener(new NewUserCheckListener(holder))
                .addOnFailureListener(new ErrorForwardListener(holder));
    }
}
