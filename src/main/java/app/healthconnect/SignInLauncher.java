package app.healthconnect;

import auth.AuthApis;
import signinintent.SignInIntentClient;
import app.easing.ui.FitProviderFragment;
import app.util.SharedHelpers;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.q_2;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Once sign-out is done, starts the Google sign-in flow asking for the fitness data scopes below.
 */
public final class SignInLauncher implements FitnessSignOut.DoneCallback {
    public final FitProviderFragment fragment;

    public SignInLauncher(FitProviderFragment fitProviderFragment) {
        this.fragment = fitProviderFragment;
    }

    @Override // app.healthconnect.FitnessSignOut.DoneCallback
    public final void onDone() {
        HashSet hashSet = new HashSet();
        // A data type with no scope name adds nothing. The set drops duplicate scopes.
        String scopeName = DataType.e.c;
        if (scopeName != null) {
            hashSet.add(new Scope(1, scopeName));
        }
        String scopeName2 = DataType.J.c;
        if (scopeName2 != null) {
            hashSet.add(new Scope(1, scopeName2));
        }
        String scopeName3 = DataType.f.c;
        if (scopeName3 != null) {
            hashSet.add(new Scope(1, scopeName3));
        }
        String scopeName4 = DataType.H.c;
        if (scopeName4 != null) {
            hashSet.add(new Scope(1, scopeName4));
        }
        String scopeName5 = DataType.w.c;
        if (scopeName5 != null) {
            hashSet.add(new Scope(1, scopeName5));
        }
        FitProviderFragment fitProviderFragment = this.fragment;
        ArrayList scopeList = new ArrayList(hashSet);
        Scope[] scopeArr = (Scope[]) scopeList.toArray(new Scope[scopeList.size()]);
        // Fails when no scope was collected, before any intent is built.
        q_2.j(scopeArr, "Please provide at least one scope");
        androidx.fragment.app.s_2 activity = fitProviderFragment.getActivity();
        HashSet requestedScopes = new HashSet();
        HashMap extensionMap = new HashMap();
        if (scopeArr.length > 0) {
            requestedScopes.add(scopeArr[0]);
            requestedScopes.addAll(Arrays.asList(scopeArr));
        }
        // When both scopes are present, scope A is removed and only B is kept.
        if (requestedScopes.contains(GoogleSignInOptions.B)) {
            Scope scope = GoogleSignInOptions.A;
            if (requestedScopes.contains(scope)) {
                requestedScopes.remove(scope);
            }
        }
        GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList(requestedScopes), null, false, false, false, null, null, extensionMap, null);
        // Request code 1 is how the fragment's activity result is tied to this sign-in.
        fitProviderFragment.startActivityForResult(new SignInIntentClient(activity, AuthApis.GOOGLE_SIGN_IN_API, options, new SharedHelpers(11)).signInIntent(), 1);
    }
}
