// Stand-in for Play services' GoogleSignIn: keeps the signed-in account of this process (no
// Google account exists here, so nobody is signed in until an account is given to it).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignIn {
    static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    /** The signed-in account, or a placeholder account, with the scopes added. */
    public static GoogleSignInAccount getAccountForScopes(Context context, Scope scope, Scope... scopes) {
        Set<Scope> granted = new LinkedHashSet<>();
        if (account != null) {
            granted.addAll(account.getGrantedScopes());
        }
        granted.add(scope);
        granted.addAll(Arrays.asList(scopes));
        return new GoogleSignInAccount(account != null ? account.getEmail() : "<<default account>>", granted);
    }

    /**
     * The sign-in screen's answer: its result intent names the account ("authAccount") and the
     * scopes it granted ("scopes"); that account is then the signed-in one.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra("authAccount");
        if (name == null) {
            return Tasks.forException(new IllegalStateException("Sign-in was cancelled"));
        }
        Set<Scope> granted = new LinkedHashSet<>();
        ArrayList<String> scopes = data.getStringArrayListExtra("scopes");
        if (scopes != null) {
            for (String scope : scopes) {
                granted.add(new Scope(scope));
            }
        }
        account = new GoogleSignInAccount(name, granted);
        return Tasks.forResult(account);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }
}
