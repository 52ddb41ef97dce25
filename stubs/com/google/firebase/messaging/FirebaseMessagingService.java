// Stand-in for FirebaseMessagingService: the app's messaging service, to which the stand-in hands
// messages (deliver) and new tokens as the FCM host would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Hands a message to this service, as the FCM host does when one arrives. */
    public final void deliver(RemoteMessage message) {
        onMessageReceived(message);
    }
}
