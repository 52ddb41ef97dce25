/*
 * Implements the FitnessSignOut done-callback. When called, it asks the user for fitness read
 * access: it collects the read scopes in a set, builds GoogleSignInOptions from them and launches
 * the sign-in intent from the fragment with request code 1. The result therefore comes back to
 * that fragment's onActivityResult.
 */
package app.healthconnect;

import app.easing.ui.FitProviderFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class SignInLauncher implements FitnessSignOut.DoneCallback {
    public final FitProviderFragment fragment;

    public SignInLauncher(FitProviderFragment fitProviderFragment) {
        this.fragment = fitProviderFragment;
    }

    @Override // app.healthconnect.FitnessSignOut.DoneCallback
    public final void onDone() {
        // The set drops repeated scopes, so adding the activity scope three times still puts it in
        // the request once, next to the location and body scopes.
        HashSet hashSet = new HashSet();
        String scopeName = "https://www.googleapis.com/auth/fitness.activity.read";
        if (scopeName != null) {
            hashSet.add(new Scope(scopeName));
        }
        String scopeName2 = "https://www.googleapis.com/auth/fitness.location.read";
        if (scopeName2 != null) {
            hashSet.add(new Scope(scopeName2));
        }
        String scopeName3 = "https://www.googleapis.com/auth/fitness.activity.read";
        if (scopeName3 != null) {
            hashSet.add(new Scope(scopeName3));
        }
        String scopeName4 = "https://www.googleapis.com/auth/fitness.activity.read";
        if (scopeName4 != null) {
            hashSet.add(new Scope(scopeName4));
        }
        String scopeName5 = "https://www.googleapis.com/auth/fitness.body.read";
        if (scopeName5 != null) {
            hashSet.add(new Scope(scopeName5));
        }
        FitProviderFragment fitProviderFragment = this.fragment;
        ArrayList scopeList = new ArrayList(hashSet);
        Scope[] scopeArr = (Scope[]) scopeList.toArray(new Scope[scopeList.size()]);
        if (scopeArr.length == 0) throw new IllegalArgumentException("Please provide at least one scope");
        androidx.fragment.app.FragmentActivity activity = fitProviderFragment.getActivity();
        // requestScopes takes one scope plus a varargs array, and the first element is passed in
        // both places. Because HashSet order is unspecified, which scope comes first is not fixed.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder().requestScopes(scopeArr[0], scopeArr).build();
        fitProviderFragment.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), 1);
    }
}
