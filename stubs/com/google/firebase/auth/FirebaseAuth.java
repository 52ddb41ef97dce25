// Stand-in for Firebase Authentication: a plain sign-in service kept in this process. It keeps
// e-mail accounts (password, verified flag, profile), signs up, in and out, sends password-reset
// and verification "e-mails" (each an action code kept in an outbox that applyActionCode or
// confirmPasswordReset redeems), and signs in with a Google credential (one account per Google
// e-mail, created on first use) or anonymously.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    /** E-mail (lower case) -> account. */
    final Map<String, FirebaseUser> accounts = new LinkedHashMap<>();
    /** Action codes sent by e-mail: code -> {kind, e-mail}. */
    final Map<String, String[]> outbox = new LinkedHashMap<>();
    private FirebaseUser currentUser;

    FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        FirebaseUser user = getCurrentUser();
        return user == null ? null : user.getUid();
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (this) {
            String key = email == null ? "" : email.trim().toLowerCase();
            if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
            }
            if (password == null || password.length() < 6) {
                return Tasks.forException(new FirebaseAuthException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]"));
            }
            if (accounts.containsKey(key)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
            }
            FirebaseUser user = new FirebaseUser(this, newUid(), email.trim(), password);
            accounts.put(key, user);
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult(currentUser, true));
    }

    /** An anonymous account (no e-mail); a signed-in user stays signed in. */
    public Task<AuthResult> signInAnonymously() {
        boolean isNew;
        synchronized (this) {
            isNew = currentUser == null;
            if (isNew) {
                currentUser = new FirebaseUser(this, newUid(), null, null);
            }
        }
        return Tasks.forResult(new AuthResult(currentUser, isNew));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        synchronized (this) {
            FirebaseUser user = email == null ? null : accounts.get(email.trim().toLowerCase());
            if (user == null) {
                return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (user.password == null || !user.password.equals(password)) {
                return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
            }
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult(currentUser, false));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.password != null) {
            return signInWithEmailAndPassword(credential.email, credential.password);
        }
        boolean isNew;
        synchronized (this) {
            String key = credential.email.toLowerCase();
            FirebaseUser user = accounts.get(key);
            isNew = user == null;
            if (isNew) {
                user = new FirebaseUser(this, newUid(), credential.email, null);
                user.emailVerified = true;
                user.displayName = credential.displayName;
                accounts.put(key, user);
            }
            currentUser = user;
        }
        return Tasks.forResult(new AuthResult(currentUser, isNew));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (this) {
            if (email == null || !accounts.containsKey(email.trim().toLowerCase())) {
                return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            outbox.put(newUid(), new String[]{"PASSWORD_RESET", email.trim().toLowerCase()});
        }
        return Tasks.forResult(null);
    }

    public Task<Void> confirmPasswordReset(String code, String newPassword) {
        synchronized (this) {
            String[] mail = outbox.get(code);
            if (mail == null || !mail[0].equals("PASSWORD_RESET")) {
                return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_ACTION_CODE", "The action code is invalid."));
            }
            outbox.remove(code);
            accounts.get(mail[1]).password = newPassword;
        }
        return Tasks.forResult(null);
    }

    public Task<Void> applyActionCode(String code) {
        synchronized (this) {
            String[] mail = outbox.get(code);
            if (mail == null || !mail[0].equals("VERIFY_EMAIL")) {
                return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_ACTION_CODE", "The action code is invalid."));
            }
            outbox.remove(code);
            accounts.get(mail[1]).emailVerified = true;
        }
        return Tasks.forResult(null);
    }

    /** The action codes sent to an address, oldest first (what the user finds in the mailbox). */
    public synchronized List<String> getSentActionCodes(String email) {
        List<String> codes = new ArrayList<>();
        for (Map.Entry<String, String[]> e : outbox.entrySet()) {
            if (e.getValue()[1].equalsIgnoreCase(email)) {
                codes.add(e.getKey());
            }
        }
        return codes;
    }

    public void signOut() {
        synchronized (this) {
            currentUser = null;
        }
    }

    /** Forgets the kept sign-in state (the signed-in user). */
    public void clearCache() {
        synchronized (this) {
            currentUser = null;
        }
    }

    void deleted(FirebaseUser user) {
        synchronized (this) {
            accounts.values().remove(user);
            if (currentUser == user) {
                currentUser = null;
            }
        }
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
