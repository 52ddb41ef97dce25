package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new messaging token is stored with the signed-in user's account info. */
@RunWith(RobolectricTestRunner.class)
public class CloudTokenTest {
    @Before
    public void reset() {
        FirebaseAuth.getInstance().signOut();
        FirebaseFirestore.getInstance().clearPersistence();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTokenIsSavedUnderTheInstallation() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("tom@example.com", "secret1");
        String uid = CloudRepository.instance.getUserId();

        // What the messaging service does with a new token.
        FirebaseInstallations.getInstance().getId().addOnSuccessListener(new SuccessDispatcher(CloudRepository.instance, 0));
        idle();

        String installation = FirebaseInstallations.getInstance().getId().getResult();
        DocumentSnapshot[] doc = new DocumentSnapshot[1];
        FirebaseFirestore.getInstance().document("users/" + uid + "/users-info/" + uid + "/fcm/" + installation).get()
                .addOnSuccessListener(d -> doc[0] = d);
        idle();
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), doc[0].getString("token"));
    }
}
