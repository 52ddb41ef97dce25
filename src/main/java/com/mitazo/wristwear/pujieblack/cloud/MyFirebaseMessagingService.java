/*
 * Receives push messages and turns those whose data carries a "reason" into system notifications.
 * Each such message is wrapped in a NotificationItem and handed to a subscription status check,
 * whose callback chain decides whether to load and show it. The static showNotification builds the
 * notification with an open button, optional extra buttons, a picture or big-text style and a
 * channel keyed by the reason. When the push token changes and a user is signed in, the
 * installation ID is fetched and handed to the cloud repository.
 */
package com.mitazo.wristwear.pujieblack.cloud;

import app.cloud.SuccessDispatcher;
import app.cloud.CloudRepository;
import app.cloud.NotificationItem;

import app.billing.AnalyticsTracker;


import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mitazo.wristwear.pujieblack.R;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.calendar.ThemeColors;


public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final int defaultValue = 0;

    public final String logTag = "PJB";
    public MyFirebaseMessagingService() {
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(logTag, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(logTag, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(logTag, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        try {
            // Only data messages with a "reason" key go on; a notification-only payload is logged
            // above and nothing more is done with it here.
            if(remoteMessage.getData().size() > 0 && remoteMessage.getData().containsKey("reason")) {
                Map<String, String> data = remoteMessage.getData();
                // The raw data map is nested under the key "data" in a new message map, and the
                // reason is then read back through item.getData().
                NotificationItem item = new NotificationItem(0);
                item.isRead = false;
                item.trialExpired = false;
                (item.message = new HashMap<>()).put("data", data);
                String reason = (String) item.getData().get("reason");
                // Reason "8" marks an expired trial
                if(reason != null && reason.equals("8"))
                    item.trialExpired = true;
                // Display is deferred to SubscriptionCheckCallback, which receives this service
                // both as the service and as the owner argument.
                AnalyticsTracker.getInstance().checkStatus(false, true, new SubscriptionCheckCallback(this, item, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNewToken(String newToken) {
        super.onNewToken(newToken);
        CloudRepository c = CloudRepository.instance;
        // The installation ID is requested only for a signed-in user, and the SuccessDispatcher
        // receives it asynchronously together with the repository.
        if(CloudRepository.isSignedIn())
            FirebaseInstallations.getInstance().getId().addOnSuccessListener(new SuccessDispatcher(c, 0));
    }

    /**
     * reason doubles as the channel ID and category as the channel name. extra supplies the
     * notification ID, or text does when extra is null, so a later call with the same extra
     * replaces the earlier notification.
     */
    public static void showNotification(final MyFirebaseMessagingService service, Intent intent, String title, String text, Bitmap thumbnail, Bitmap largeIcon, String reason, String extra, String category, String description, HashMap<String, Intent> actionHandlers) {
        PendingIntent pintent = null;
        if(intent != null) {
            // An intent without an action gets a timestamp action and a random category, which
            // keeps it distinct under Intent.filterEquals, and is wrapped with its parent stack as
            // a one-shot activity intent. An intent that already has an action is sent to a
            // service instead.
            if(intent.getAction() == null) {
                intent.setAction(Long.toString(System.currentTimeMillis()));
                intent.addCategory(UUID.randomUUID().toString());
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(service);
                stackBuilder.addNextIntentWithParentStack(intent);
                pintent = stackBuilder.getPendingIntent(10, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            } else
                pintent = android.app.PendingIntent.getService(service, 10, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, reason);
        builder.setSmallIcon(R.drawable.icon_notification);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setColorized(true);
        builder.setColor(ThemeColors.resolveColor(service, R.attr.colorPrimary));
        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.setCategory("social");
        // The Open button appears only when an intent was supplied; -1 is passed as its icon.
        if(pintent != null)
            builder.addAction(-1, "Open", pintent);
        if(largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        // Each map entry becomes one button labelled by its key, in HashMap order. A null intent
        // still yields a button with no pending intent. A random category is added even when the
        // action is already set, and every button is wrapped as a one-shot activity intent.
        if(actionHandlers != null) {
            for(String action: actionHandlers.keySet()) {
                Intent actionIntent = actionHandlers.get(action);
                PendingIntent actionPendingIntent = null;
                if(actionIntent != null) {
                    if(actionIntent.getAction() == null)
                        actionIntent.setAction(Long.toString(System.currentTimeMillis()));
                    actionIntent.addCategory(UUID.randomUUID().toString());
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(service);
                    stackBuilder.addNextIntentWithParentStack(actionIntent);
                    actionPendingIntent = stackBuilder.getPendingIntent(10, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                }
                builder.addAction(-1, action, actionPendingIntent);
            }
        }
        // A thumbnail selects the expanded picture style; otherwise the expanded view repeats the
        // full text and title.
        if(thumbnail != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(thumbnail);
            builder.setStyle(style);
        } else {
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(text);
            style.setBigContentTitle(title);
            builder.setStyle(style);
        }
        NotificationManager stat = (NotificationManager) service.getSystemService(NOTIFICATION_SERVICE);
        // From API 24 the notification is posted only when notifications are enabled. From API 26
        // the channel named by reason is created once, with default importance, so an existing
        // channel keeps its first name and description.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if(stat != null && stat.areNotificationsEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && stat.getNotificationChannel(reason) == null) {
                    NotificationChannel ch = new NotificationChannel(reason, category, NotificationManager.IMPORTANCE_DEFAULT);
                    ch.setDescription(description);
                    stat.createNotificationChannel(ch);
                }
                // Example: extra "abc" gives the ID "abc".hashCode(); with a null extra the text's
                // hash is used, so text must then be non-null.
                stat.notify(extra != null ? extra.hashCode() : text.hashCode(), builder.build());
            }
            return;
        }

        // Below API 24 the notification is posted without the enabled check.
        stat.notify(extra != null ? extra.hashCode() : text.hashCode(), builder.build());
    }
}
