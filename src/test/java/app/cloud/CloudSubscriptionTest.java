package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.callback.ResultCallback;

/** A designer's account info as moderators read it: e-mail and subscription state. */
@RunWith(RobolectricTestRunner.class)
public class CloudSubscriptionTest {
    private final String[] outcome = new String[1];

    @Before
    public void reset() {
        FirebaseFirestore.getInstance().clearPersistence();
    }

    private static void put(String path, Map<String, Object> data) {
        FirebaseFirestore.getInstance().document(path).set(data);
    }

    private UserProfile fetch(boolean withStatus) {
        UserProfile user = new UserProfile();
        user.name = "u1";
        CloudRepository.instance.fetchSubscription(user, withStatus, new ResultCallback(19) {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onError(String message) {
                outcome[0] = message;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    @Test
    public void theSubscriptionAndItsCancelledStatusAreRead() {
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("productIds", Arrays.asList("mitazo_premium_sub_yearly_01"));
        purchase.put("autoRenewing", true);
        Map<String, Object> info = new HashMap<>();
        info.put("email", "ann@example.com");
        info.put("sub", purchase);
        info.put("sig", "signature");
        put("users/u1/users-info/u1", info);
        Map<String, Object> status = new HashMap<>();
        status.put("cancelled", true);
        put("users/u1/users-info/substatus", status);

        UserProfile user = fetch(true);

        assertEquals("ok", outcome[0]);
        assertEquals("ann@example.com", user.subscription.email);
        assertEquals("Yearly \u2022 Cancelled", user.subscription.describeStatus());
    }

    @Test
    public void withoutAPurchaseTheDesignerIsNotSubscribed() {
        Map<String, Object> info = new HashMap<>();
        info.put("email", "bob@example.com");
        put("users/u1/users-info/u1", info);

        UserProfile user = fetch(false);

        assertEquals("ok", outcome[0]);
        assertNull(user.subscription.purchase);
        assertEquals("Not subscribed", user.subscription.describeStatus());
    }
}
