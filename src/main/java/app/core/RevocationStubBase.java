/*
 * Dispatches incoming revocation transactions by code: codes 1 and 2 each run the caller check,
 * then act on stored sign-in state, and any other code returns false. Each handled code casts this
 * to RevocationServiceStub, so a different subclass would fail with ClassCastException.
 */
package app.core;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.RevocationBoundService;

import org.json.JSONException;

public abstract class RevocationStubBase extends com.google.android.gms.internal.auth_api.zbb {
    public RevocationStubBase(String str) {
        super(str);
    }

    @Override // com.google.android.gms.internal.auth_api.zbb
    public final boolean zba(int code, Parcel parcel, Parcel reply, int flags) {
        GoogleSignInOptions options;
        // Code 2 only calls clearPreferences on the holder returned for the service; code 1 takes
        // the longer branch below.
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            final RevocationServiceStub revocationServiceStub = (RevocationServiceStub) this;
            // The check comes first, so a rejected caller gets a SecurityException and no stored
            // state is touched.
            revocationServiceStub.checkCallerPermission();
            TypedHolder.getInstanceForApp(revocationServiceStub.service).clearPreferences();
        } else {
            final RevocationServiceStub revocationServiceStub2 = (RevocationServiceStub) this;
            // Same rule as code 2: nothing is read or changed before the caller passes.
            revocationServiceStub2.checkCallerPermission();
            RevocationBoundService service = revocationServiceStub2.service;
            BackgroundRenderer preferences = BackgroundRenderer.a(service);
            GoogleSignInAccount lastSignedInAccount = preferences.b();
            // The default options are used only when b() returns null; with a value from b(),
            // options come from stored JSON instead.
            GoogleSignInOptions options2 = GoogleSignInOptions.x;
            if (lastSignedInAccount != null) {
                // Trace: the key stored under defaultGoogleSignInAccount is joined with
                // "googleSignInOptions" through f to find the options JSON. An empty key, missing
                // JSON or a JSONException from N0 each leave options null, and that null is what
                // reaches the client.
                String accountKey = preferences.d("defaultGoogleSignInAccount");
                if (!TextUtils.isEmpty(accountKey)) {
                    String optionsJson = preferences.d(BackgroundRenderer.f("googleSignInOptions", accountKey));
                    if (optionsJson != null) {
                        try {
                            options = GoogleSignInOptions.N0(optionsJson);
                        } catch (JSONException unused) {
                            options = null;
                        }
                    } else {
                        options = null;
                    }
                } else {
                    options = null;
                }
            } else {
                options = options2;
            }
            K3.a_2 client = com.google.android.gms.auth.api.signin.a_2.a(service, options);
            // A non-null result from b() leads to client.b(); a null one leads to signOut.
            if (lastSignedInAccount != null) {
                client.b();
            } else {
                client.signOut();
            }

        }
        // Both handled codes report true; nothing is written to reply here.
        return true;
    }
}
