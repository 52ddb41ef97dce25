/*
 * Holds the sign-in API constants, built once in the static initializer: CLIENT_KEY, and
 * SIGN_IN_API, which is registered under the name "SignIn.API" with that key.
 */
package signin;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.a_2.g_2;

public final class SignIn {
    public static final SignInClientKey CLIENT_KEY;
    public static final a_2 SIGN_IN_API;

    static {
        g_2 clientKey = new g_2();
        new g_2();
        CLIENT_KEY = new SignInClientKey();
        new SignInClientFactory();
        new Scope(1, "profile");
        new Scope(1, "email");
        SIGN_IN_API = new a_2("SignIn.API", CLIENT_KEY, clientKey);
    }
}
