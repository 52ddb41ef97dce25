/*
 * Refresh listener that finishes one started command of a ForegroundService. When the refresh
 * completes, it sends a TASK_COMPLETE intent as a local broadcast and then stops the service for
 * the stored start id.
 */
package app.ui.prefs;

import android.app.Service;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mitazo.wristwear.pujielib.data.ForegroundService;

import app.forecast.RefreshListener;

public final class ServiceStopCallback implements RefreshListener {
    public final ForegroundService context;
    public final ForegroundService service;
    public final int startId;

    public ServiceStopCallback(ForegroundService foregroundService, ForegroundService foregroundService2, int id) {
        this.service = foregroundService;
        this.context = foregroundService2;
        this.startId = id;
    }

    @Override
    public final void onRefresh() {
        int none = ForegroundService.NONE;
        Service service = this.service;
        ForegroundService context = this.context;
        Intent intent = new Intent("com.mitazo.wristwear.pujielib.data.TASK_COMPLETE");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // stopSelf with a start id stops the service only if no newer start request has arrived
        // since that id.
        service.stopSelf(this.startId);
    }
}
