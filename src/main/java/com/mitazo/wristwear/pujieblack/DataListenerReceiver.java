package com.mitazo.wristwear.pujieblack;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The data service's receiver: an update broadcast starts the service again, for weather and
 * fitness data, or for the fitness data only (the secondary update).
 */
public final class DataListenerReceiver extends BroadcastReceiver {
    public final DataListenerServicePhone service;

    public DataListenerReceiver(DataListenerServicePhone service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent start = new Intent(service, DataListenerServicePhone.class);
        start.putExtra("UpdateWeather", DataListenerActions.ACTION_UPDATE.equals(intent.getAction()));
        start.putExtra("UpdateFitData", true);
        service.startService(start);
    }
}
