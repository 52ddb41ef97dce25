package com.mitazo.wristwear.pujielib.data;

import channels.ChannelFactory;
import channels.ChannelSettings;
import channels.ChannelRules;
import channels.ChannelPreparer;

import channelsetup.ChannelFlags;

import J.o_2;
import J.y_2;
import J.z_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.mitazo.wristwear.pujieblack.R;

import app.observer.ServiceUpdateTask;

import f1.a_2;

import app.calendar.ThemeColors;

/**
 * Foreground service that shows an ongoing notification and runs one background update task per
 * start.
 */
public class ForegroundService extends Service {
    public static final int NONE = 0;

    public static void createChannel(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ChannelPreparer.prepare();
            // The channel must exist before a notification posted to "ForegroundServiceChannel"
            // can show on Android 8 and later.
            NotificationChannel serviceChannel = ChannelFactory.createChannel(
                    context.getString(R.string.app_name) + " - Data Updates");
            ChannelSettings.applySettings(serviceChannel);
            ChannelRules.applyRules(serviceChannel);
            ChannelFlags.applyFlags(serviceChannel);

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A "Foreground_Stop" action broadcasts completion and ends the service without starting
        // new work.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("Foreground_Stop")) {
            // Notify listeners that the task has completed
            Intent i = new Intent("com.mitazo.wristwear.pujielib.data.TASK_COMPLETE");
            a_2.a(this).c(i);

            this.stopForeground(true);
            this.stopSelf();
            return START_NOT_STICKY;
        }

        o_2 notificationBuilder = new o_2(this, "ForegroundServiceChannel");
        notificationBuilder.e = o_2.c(this.getString(R.string.app_name));
        notificationBuilder.f = o_2.c("Health Connect Updater");
        notificationBuilder.v.icon = R.drawable.icon_notification;
        notificationBuilder.v.when = System.currentTimeMillis();
        notificationBuilder.d(8, true);
        notificationBuilder.d(2, true);
        notificationBuilder.r = ThemeColors.resolveColor(this, R.attr.colorPrimary);
        notificationBuilder.j = -1;
        Notification notification = notificationBuilder.b();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                // Android 10 and later need a foreground service type when starting. The helpers
                // are split by API level. The inner else branch cannot run inside the Q check.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    z_2.a(this, notification);
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    y_2.a(this, notification);
                } else {
                    startForeground(1, notification);
                }
            } catch (Exception x) {
                // If the system refuses the foreground start, the service returns without starting
                // the update task.
                return START_NOT_STICKY;
            }
        } else {
            startForeground(1, notification);
        }
        AsyncTask.execute(new ServiceUpdateTask(this, this, startId));
        // Not sticky: if the process is killed, the service is not restarted without a new start
        // command.
        return START_NOT_STICKY;
    }
}
