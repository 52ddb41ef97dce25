/*
 * Finishes a disconnect once the disableFit task completes. It clears the stored fit provider,
 * then revokes access, then signs out, each step starting in the previous task's completion
 * listener, and finally calls the done-callback.
 */
package app.healthconnect;

import app.ui.enums.FitDataProvider;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.SyncData;

public final class SignOutListener implements OnCompleteListener<Void> {
    public final FitnessSignOut.DoneCallback callback;
    public final Context context;

    public SignOutListener(Context context, FitnessSignOut.DoneCallback doneCallback) {
        this.context = context;
        this.callback = doneCallback;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task<Void> task) {
        Context context = this.context;
        // None of the three task results is checked. The provider is set to None and the chain
        // continues whether disabling, revoking or signing out succeeded or failed.
        SyncData.getInstance(context).setFitProvider(context, false, FitDataProvider.None);
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).revokeAccess().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override // com.google.android.gms.tasks.OnCompleteListener
            public final void onComplete(Task<Void> task2) {
                GoogleSignIn.getClient(SignOutListener.this.context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override // com.google.android.gms.tasks.OnCompleteListener
                    public final void onComplete(Task<Void> task3) {
                        // A null callback is allowed here and simply ends the chain.
                        FitnessSignOut.DoneCallback doneCallback = SignOutListener.this.callback;
                        if (doneCallback != null) {
                            doneCallback.onDone();
                        }
                    }
                });
            }
        });
    }
}
