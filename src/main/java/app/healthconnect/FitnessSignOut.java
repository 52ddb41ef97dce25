/*
 * Starts a disconnect. With a signed-in account it disables fitness access and lets
 * SignOutListener finish the revoke and sign-out before calling back. With no account it calls the
 * callback at once, so the callback must be non-null on that path.
 */
package app.healthconnect;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;

public final class FitnessSignOut {

    public interface DoneCallback {
        void onDone();
    }

    public static void disableFitIfSignedIn(Context context, DoneCallback doneCallback) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            Fitness.getConfigClient(context, account).disableFit().addOnCompleteListener(new SignOutListener(context, doneCallback));
            return;
        }
        doneCallback.onDone();
    }
}
