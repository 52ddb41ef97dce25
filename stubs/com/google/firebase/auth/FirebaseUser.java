// Stand-in for FirebaseUser: one account of the sign-in stand-in (FirebaseAuth).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    String password;
    String displayName;
    boolean emailVerified;

    FirebaseUser(FirebaseAuth auth, String uid, String email, String password) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Always "firebase", as for the real client's users. */
    public String getProviderId() {
        return "firebase";
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> sendEmailVerification() {
        synchronized (auth) {
            auth.outbox.put(UUID.randomUUID().toString(), new String[]{"VERIFY_EMAIL", email.toLowerCase()});
        }
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (auth) {
            if (request.displayName != null) {
                displayName = request.displayName;
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        auth.deleted(this);
        return Tasks.forResult(null);
    }
}
