/*
 * Factory whose buildClient casts the options object to SignInOptions and then throws
 * NullPointerException through throw null, so it never returns a client.
 */
package signin;

import android.content.Context;
import android.os.Looper;

public final class SignInClientFactory extends com.google.android.gms.common.api.a_2.a_3 {
    @Override // com.google.android.gms.common.api.a_2.a_3
    public final com.google.android.gms.common.api.a_2.f_2 buildClient(Context context, Looper looper, com.google.android.gms.common.internal.d_2 settings, Object obj, com.google.android.gms.common.api.d_2.a_2 connectionCallbacks, com.google.android.gms.common.api.d_2.b_2 failureListener) {
        SignInOptions signInOptions = (SignInOptions) obj;
        throw null;
    }
}
