package app.watchface.common.ui;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The watch's cloud: an anonymous sign-in and the Realtime Database.
 */
public final class CloudSync {
    public static void signIn(SignInListener listener) {
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(listener);
    }

    public static FirebaseDatabase getDatabase() {
        return FirebaseDatabase.getInstance();
    }
}
