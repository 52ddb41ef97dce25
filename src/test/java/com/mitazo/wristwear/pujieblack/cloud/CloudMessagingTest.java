package com.mitazo.wristwear.pujieblack.cloud;

import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.idle;
import static com.mitazo.wristwear.pujieblack.cloud.CloudTestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.billing.AnalyticsTracker;
import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.NotificationItem;

/** Push messages: the messaging service turns a message into a notification by its reason. */
@RunWith(RobolectricTestRunner.class)
public class CloudMessagingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MyFirebaseMessagingService service;

    @Before
    public void reset() {
        CloudTestSupport.signOut();
        AnalyticsTracker.getInstance().trialEndMillis = 0;
        // the sign-in stand-in keeps the accounts made before: a new one each test
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("owner" + System.nanoTime() + "@example.com", "secret1");
        put("users/u2", "username", "Ann");
        put("presets/p1", "name", "Blue Dial", "uuid", CloudRepository.instance.getUserId(), "public", true, "time", 5L);
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private List<Notification> receive(String... keyValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("server");
        for (int i = 0; i < keyValues.length; i += 2) {
            message.addData(keyValues[i], keyValues[i + 1]);
        }
        service.onMessageReceived(message.build());
        idle();
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aLikeOnMyDesignIsNotified() {
        put("trials/" + CloudRepository.instance.getUserId(), "end-date", System.currentTimeMillis() + 86_400_000L);

        List<Notification> shown = receive("reason", "3", "child", "presets", "id", "p1", "userId", "u2");

        assertEquals(1, shown.size());
        assertEquals("Ann", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Likes your preset Blue Dial", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("3", shown.get(0).getChannelId());
    }

    @Test
    public void withoutPremiumOnlyTheTrialExpiredMessageIsShown() {
        assertEquals(0, receive("reason", "3", "child", "presets", "id", "p1", "userId", "u2").size());

        List<Notification> shown = receive("reason", "8", "body", "Subscribe to keep syncing");
        assertEquals(1, shown.size());
        assertEquals("Subscribe to keep syncing", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, shown.get(0).actions.length);
    }

    /** A stored notification whose message carries no data is still read for the notifications list. */
    @Test
    public void aStoredNotificationWithoutDataIsRead() {
        put("notifications/n1", "message", new HashMap<String, Object>(), "date", 5L);

        NotificationItem item = NotificationItem.fromSnapshot(CloudTestSupport.read("notifications/n1"));

        assertEquals("n1", item.name);
        assertEquals(5L, item.date);
    }

    /** The error load reports for a notification whose message data is the given map. */
    private String loadError(HashMap data) {
        String[] error = {null};
        NotificationItem item = new NotificationItem();
        item.message = new HashMap<>(Collections.singletonMap("data", data));
        item.load(context, false, false, new ResultCallback(19) {
            @Override public void onError(String message) { error[0] = message; }
        });
        return error[0];
    }

    @Test
    public void aNotificationWithoutReasonReportsAnError() {
        assertNotNull(loadError(null));
        assertNotNull(loadError(new HashMap()));
    }

    @Test
    public void aNotificationWithAnUnknownReasonReportsAnError() {
        assertNotNull(loadError(new HashMap<>(Collections.singletonMap("reason", "99"))));
    }
}
