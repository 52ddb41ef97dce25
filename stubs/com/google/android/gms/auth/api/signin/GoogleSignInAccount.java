// Stand-in for Play services' GoogleSignInAccount: the signed-in user and the scopes granted.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class GoogleSignInAccount {
    private final String email;
    private final Set<Scope> grantedScopes;

    public GoogleSignInAccount(String email, Set<Scope> grantedScopes) {
        this.email = email;
        this.grantedScopes = new LinkedHashSet<>(grantedScopes);
    }

    public String getEmail() {
        return email;
    }

    /** Fit disabled for this account: its fitness scopes are no longer granted. */
    public void revokeFitness() {
        grantedScopes.removeIf(scope -> scope.getScopeUri().contains("/auth/fitness."));
    }

    public Set<Scope> getGrantedScopes() {
        return Collections.unmodifiableSet(grantedScopes);
    }
}
