/*
 * Foreground service that shows a weather-update notification and then runs a TaskRunner in the
 * background. Tapping the notification opens MitazoIntro.
 */
package com.mitazo.wristwear.pujielib.data;

import app.dispatch.TaskRunner;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.MitazoIntro;

public class LocationService extends Service {
    public static final int NONE = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent notificationIntent = new Intent(this, MitazoIntro.class);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later. Tapping the
        // notification opens the start screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // Uses the "exampleServiceChannel" channel ID, which differs from the channel created in
        // ForegroundService.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "exampleServiceChannel");
        notificationBuilder.setContentTitle("Nova Dial");
        notificationBuilder.setContentText("Updating weather data...");
        notificationBuilder.setSmallIcon(R.drawable.icon_notification);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setPriority(-1);
        Notification notification = notificationBuilder.build();
        // The service enters the foreground before the background task is posted.
        startForeground(1, notification);
        // START_NOT_STICKY keeps the system from restarting the service after it is killed.
        AsyncTask.execute(new TaskRunner(18, this, this));
        return START_NOT_STICKY;
    }
}
