package startup;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import app.cloud.CloudSyncManager;

/** Startup work of the phone screens: listen for the cloud sync's status broadcasts (once). */
public final class StartupTasks {
    public static void run(Activity activity) {
        CloudSyncManager sync = CloudSyncManager.instance;
        if (!sync.receiverRegistered) {
            sync.receiverRegistered = true;
            Context appContext = activity.getApplicationContext();
            ContextCompat.registerReceiver(appContext, sync.receiver, new IntentFilter("SyncStatusUpdate"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }
}
