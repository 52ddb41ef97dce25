package com.mitazo.wristwear.pujielib.data;

import app.dispatch.TaskRunner;

import J.o_2;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.MainActivity;

/**
 * Foreground service that shows a "Updating weather data..." notification and runs task 18 in the
 * background.
 */
public class LocationService extends Service {
    public static final int NONE = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. Tapping the
        // notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        o_2 notificationBuilder = new o_2(this, "exampleServiceChannel");
        notificationBuilder.e = o_2.c("Nova Dial");
        notificationBuilder.f = o_2.c("Updating weather data...");
        notificationBuilder.v.icon = R.drawable.icon_notification;
        notificationBuilder.g = pendingIntent;
        notificationBuilder.j = -1;
        Notification notification = notificationBuilder.b();
        // startForeground must be called soon after the service starts, before the work begins.
        startForeground(1, notification);
        AsyncTask.execute(new TaskRunner(18, this, this));
        return START_NOT_STICKY;
    }
}
