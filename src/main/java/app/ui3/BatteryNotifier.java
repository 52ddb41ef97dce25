/*
 * Posts an Android notification when the watch battery reports full. update is fed each battery
 * reading and, through the notified flag on the INSTANCE singleton, calls showChargedNotification
 * only on the first full reading of a charge and only when the user setting allows it.
 * showChargedNotification builds a unique launch intent and a notification on the 'Battery'
 * channel. On API 26 and later it creates that channel if it is missing, then posts the
 * notification.
 */
package app.ui3;

import app.ads.BatteryState;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;

import androidx.core.app.NotificationCompat;

import watchface.settings.SettingKey;

import app.calendar.ThemeColors;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.mitazo.wristwear.pujieblack.MitazoIntro;
import com.mitazo.wristwear.pujieblack.R;

import java.util.UUID;

public final class BatteryNotifier {
    public static final BatteryNotifier INSTANCE = new BatteryNotifier();

    /** Whether the current full charge was already announced. */
    public boolean notified;

    /**
     * Announces once per charge that the watch battery is full (status 5), if the notification is
     * switched on; a reading that is not full arms it again.
     */
    public final void update(Context ctx, BatteryState state) {
        boolean full = state.status == 5;
        if (full && !this.notified && PrefsUtil.getBoolean(PrefsProvider.INSTANCE.getUiPrefs(ctx), SettingKey.UISettings_NotificationsNotifyWatchBatteryCharged)) {
            showChargedNotification(ctx, state.deviceModel);
        }
        // notified follows every reading, even when the setting is off. Readings 5, 5, 3, 5 notify
        // on the first and fourth only, and turning the setting on mid-charge waits for the next
        // charge.
        this.notified = full;
    }

    public static void showChargedNotification(Context ctx, String batteryId) {
        String title = PrefsUtil.getAppName(ctx, true);
        String text = "Your " + batteryId + " is charged!";
        Intent it = new Intent(ctx.getApplicationContext(), MitazoIntro.class);
        PendingIntent pi = null;
        if (it.getAction() == null) {
            // A time-based action and a random category make each intent differ under Intent
            // matching, so a fresh PendingIntent is produced instead of an earlier one being
            // reused.
            it.setAction(Long.toString(System.currentTimeMillis()));
            it.addCategory(UUID.randomUUID().toString());
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
            // Adds the activity's declared parents, so Back from the opened screen goes through
            // them.
            stackBuilder.addNextIntentWithParentStack(it);
            pi = stackBuilder.getPendingIntent(10, 1140850688);
        } else {
            pi = PendingIntent.getService(ctx, 10, it, 67108864);
        }
        Uri sound = RingtoneManager.getDefaultUri(2);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx.getApplicationContext(), "Battery");
        builder.setSmallIcon(R.drawable.icon_notification);
        // Both title and text are cut to the notification's length limit.
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setColorized(true);
        builder.setColor(ThemeColors.resolveColor(ctx, R.attr.colorPrimary));
        builder.setAutoCancel(true);
        builder.setSound(sound);
        builder.setCategory("status");
        if (pi != null) {
            builder.setContentIntent(pi);
        }
        NotificationManager nm = (NotificationManager) ctx.getSystemService("notification");
        if (nm != null) {
            // The channel id must equal the one given to the builder above; on API 26 and later a
            // notification on a missing channel is not shown.
            if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel("Battery") == null) {
                NotificationChannel channel = new NotificationChannel("Battery", "Battery", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("Tells when the watch is charged");
                nm.createNotificationChannel(channel);
            }
            // The fixed id 0 makes each new announcement replace the previous one from this app
            // instead of stacking.
            nm.notify(0, builder.build());
        }
    }
}
