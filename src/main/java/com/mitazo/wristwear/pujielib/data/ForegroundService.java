/*
 * Foreground service that shows an ongoing low-priority notification while a ServiceUpdateTask
 * runs in the background. createChannel must have created the "ForegroundServiceChannel" channel
 * before the notification is posted on Android 8 and later. A later start with the action
 * "Foreground_Stop" sends a local TASK_COMPLETE broadcast and stops the service.
 */
package com.mitazo.wristwear.pujielib.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitazo.wristwear.pujieblack.R;

import app.observer.ServiceUpdateTask;

import app.calendar.ThemeColors;

public class ForegroundService extends Service {
    public static final int NONE = 0;

    /**
     * The channel ID here must match the one passed to the notification builder in onStartCommand.
     * Before Android 8 nothing is created, because channels do not exist there.
     */
    public static void createChannel(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel("ForegroundServiceChannel",
                    context.getString(R.string.app_name) + " - Data Updates", NotificationManager.IMPORTANCE_LOW);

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

        // The stop action is compared case-insensitively. Listeners get TASK_COMPLETE before the
        // notification is removed and the service stops.
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("Foreground_Stop")) {
            // Notify listeners that the task has completed
            Intent i = new Intent("com.mitazo.wristwear.pujielib.data.TASK_COMPLETE");
            LocalBroadcastManager.getInstance(this).sendBroadcast(i);

            this.stopForeground(true);
            this.stopSelf();
            // START_NOT_STICKY keeps the system from restarting the service with a null intent
            // after it is killed.
            return START_NOT_STICKY;
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
        notificationBuilder.setContentTitle(this.getString(R.string.app_name));
        notificationBuilder.setContentText("Health Connect Updater");
        notificationBuilder.setSmallIcon(R.drawable.icon_notification);
        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setColor(ThemeColors.resolveColor(this, R.attr.colorPrimary));
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
        Notification notification = notificationBuilder.build();

        // On Android 10 and later the service declares the data-sync foreground type. If starting
        // in the foreground throws, the method returns without running the update task.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                } else {
                    startForeground(1, notification);
                }
            } catch (Exception x) {
                return START_NOT_STICKY;
            }
        } else {
            startForeground(1, notification);
        }
        // The update task gets startId along with the service, and the method returns right away
        // while the task runs on AsyncTask's executor.
        AsyncTask.execute(new ServiceUpdateTask(this, this, startId));
        return START_NOT_STICKY;
    }
}
