package com.mitazo.wristwear.pujieblack;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import app.calendar.SyncManager;

/**
 * The data service's Fit client is connected: the fitness data is read into the synced data;
 * once the weather is done too, the service stops.
 */
public final class FitConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final DataListenerServicePhone service;
    public final Context context;

    public FitConnectionCallbacks(DataListenerServicePhone service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onConnected(Bundle bundle) {
        DataListenerServicePhone.fitReady = true;
        SyncManager.syncFit(context, () -> {
            if (DataListenerServicePhone.weatherDone) {
                service.stopSelf();
            }
        });
    }

    @Override
    public void onConnectionSuspended(int cause) {
        DataListenerServicePhone.fitReady = false;
    }
}
