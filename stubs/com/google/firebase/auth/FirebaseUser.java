// Stand-in for FirebaseUser: one account of the sign-in stand-in (FirebaseAuth).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    String password;
    String displayName;
    Uri photoUrl;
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

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Always "firebase", as for the real client's users. */
    public String getProviderId() {
        return "firebase";
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public Task<Void> reload() {
        return Tasks.forResult(null);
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
            if (request.photoUri != null) {
                photoUrl = request.photoUri;
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> updatePassword(String newPassword) {
        synchronized (auth) {
            password = newPassword;
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        auth.deleted(this);
        return Tasks.forResult(null);
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(uid + "." + UUID.randomUUID()));
    }
}
