package app.ui3;

import app.notification.NotificationBuilder;

import app.listeners.DefaultMarker;

import app.forecast.PrefsUtil;

import app.core.ChannelFactory;
import app.core.Designer;
import app.core.AppServices;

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
    public static void showChargedNotification(Context ctx, String batteryId) {
        String title = PrefsUtil.getAppName(ctx, true);
        String text = DefaultMarker.concat("Your ", batteryId, " is charged!");
        Intent it = new Intent(ctx.getApplicationContext(), MitazoIntro.class);
        PendingIntent pi = null;
        // A new Intent built from a class has no action, so the task-stack branch sets a
        // time-based action and a random category.
        if (it.getAction() == null) {
            // A distinct action and category make this intent differ from earlier ones, so a fresh
            // PendingIntent is produced instead of reusing an old one.
            it.setAction(Long.toString(System.currentTimeMillis()));
            it.addCategory(UUID.randomUUID().toString());
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(ctx);
            stackBuilder.addNextIntentWithParentStack(it);
            pi = stackBuilder.getPendingIntent(10, 1140850688);
        } else {
            pi = PendingIntent.getService(ctx, 10, it, 67108864);
        }
        Uri sound = RingtoneManager.getDefaultUri(2);
        // Notifications built here go to the "Battery" channel id.
        NotificationBuilder builder = new NotificationBuilder(ctx.getApplicationContext(), "Battery");
        builder.notification.icon = R.drawable.icon_notification;
        // Both title and text pass through limitLength before display.
        builder.contentTitle = NotificationBuilder.limitLength(title);
        builder.contentText = NotificationBuilder.limitLength(text);
        builder.colorized = true;
        builder.colorizedSet = true;
        builder.color = ThemeColors.resolveColor(ctx, R.attr.colorPrimary);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.setSound(sound);
        builder.category = "status";
        if (pi != null) {
            builder.contentIntent = pi;
        }
        NotificationManager nm = (NotificationManager) ctx.getSystemService("notification");
        if (nm != null) {
            // From API 26 a notification needs a channel, so one is created only when getChannel
            // finds none.
            if (Build.VERSION.SDK_INT >= 26 && ChannelFactory.getChannel(nm) == null) {
                NotificationChannel channel = Designer.createChannel();
                AppServices.configure(channel);
                nm.createNotificationChannel(channel);
            }
            // The fixed id 0 makes each new notice replace the previous one.
            nm.notify(0, builder.build());
        }
    }
}
