// Stand-in for AuthCredential: what a provider hands the sign-in stand-in (an e-mail and password,
// or a Google account's e-mail and name).
package com.google.firebase.auth;

public class AuthCredential {
    final String email;
    final String password;
    final String displayName;

    AuthCredential(String email, String password, String displayName) {
        this.email = email;
        this.password = password;
        this.displayName = displayName;
    }
}
