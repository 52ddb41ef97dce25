// Stand-in for GoogleAuthProvider: turns a Google sign-in's id token into a credential. The Google
// sign-in stand-in's id token is the account's e-mail, "|", and its display name.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        int bar = idToken.indexOf('|');
        return bar < 0 ? new AuthCredential(idToken, null, null)
                : new AuthCredential(idToken.substring(0, bar), null, idToken.substring(bar + 1));
    }
}
