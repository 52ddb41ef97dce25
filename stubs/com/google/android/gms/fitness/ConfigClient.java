// Stand-in for Play services' Fitness ConfigClient: disabling Fit for an account takes its fitness
// scopes away.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ConfigClient {
    private final GoogleSignInAccount account;

    ConfigClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> disableFit() {
        account.revokeFitness();
        return Tasks.forResult(null);
    }
}
