/*
 * Bound service exposing a single SyncAdapter binder. The adapter is kept in a static field built
 * from the application context, so every instance of this service in the process shares one
 * adapter.
 */
package com.mitazo.wristwear.pujieblack.cloud.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import adapters.SyncAdapter;

public class SyncService extends Service {
    public static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        // The lock and null check make sure only the first onCreate in the process builds the
        // adapter.
        synchronized (SyncService.lock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    public static final Object lock = new Object();
}
