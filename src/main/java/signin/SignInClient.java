/*
 * Client contract for a sign-in session: clear it, request sign-in or sign-out, and set the result
 * callback.
 */
package signin;

import callbacks.SignInCallback;

import com.google.android.gms.common.internal.j_2;

public interface SignInClient extends com.google.android.gms.common.api.a_2.f_2 {
    void clearSession();

    void requestSignIn(j_2 accessor, boolean flag);

    void requestSignOut();

    void setResultCallback(SignInCallback callback);
}
