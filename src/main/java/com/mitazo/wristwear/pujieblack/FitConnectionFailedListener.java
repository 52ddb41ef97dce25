package com.mitazo.wristwear.pujieblack;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/** The data service's Fit client failed to connect: no fitness data; the weather part goes on. */
public final class FitConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    public final DataListenerServicePhone service;
    public final Context context;

    public FitConnectionFailedListener(DataListenerServicePhone service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        DataListenerServicePhone.fitReady = false;
        Log.w("DataListenerServicePhone", "Fit connection failed: " + result.getErrorCode());
        if (DataListenerServicePhone.weatherDone) {
            service.stopSelf();
        }
    }
}
