package app.healthconnect;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.common.api.d_2;
import com.google.android.gms.common.internal.J_2;
import com.google.android.gms.common.internal.p_2;
import com.google.android.gms.internal.fitness.zzu;

import fitapi.AccountOptions;
import fitapi.ConfigClient;
import fitapi.FitnessApis;

/**
 * Disables fitness access for the signed-in account and calls back when done.
 */
public final class FitnessSignOut {

    public interface DoneCallback {
        void onDone();
    }

    public static void disableFitIfSignedIn(Context context, DoneCallback doneCallback) {
        // With no signed-in account, nothing is disabled and the callback runs at once. Here
        // doneCallback must not be null.
        GoogleSignInAccount account = com.google.android.gms.auth.api.signin.a_2.b(context);
        if (account != null) {
            a_2<a_2.d_2.c_2> fitnessApi = FitnessApis.API;
            AccountOptions accountOptions = new AccountOptions(context, account);
            a_2 configApi = zzu.zzg;
            c_2.a_2 apiSettings = c_2.a_2.c;
            d_2 apiClient = new ConfigClient(context, configApi, accountOptions, apiSettings).asGoogleApiClient();
            // The result handling goes to SignOutListener, which also signs out.
            p_2.a(ConfigClient.CONFIG_API.disableFit(apiClient), new J_2()).addOnCompleteListener(new SignOutListener(context, doneCallback));
            return;
        }
        doneCallback.onDone();
    }
}
