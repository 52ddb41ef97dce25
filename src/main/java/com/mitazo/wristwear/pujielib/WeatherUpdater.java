package com.mitazo.wristwear.pujielib;

import android.content.Context;

import app.ads.SyncData;

/**
 * The older data service's weather entry: the position goes into the synced phone location and
 * the current updater fetches from the weather source the UI settings name.
 */
public final class WeatherUpdater {
    public final Context context;

    public WeatherUpdater(Context context) {
        this.context = context;
    }

    public void updateWeather(Context context, boolean openWeatherMap, float latitude, float longitude) {
        SyncData.LocationData location = SyncData.getInstance(context).phoneLocation;
        location.latitude = latitude;
        location.longitude = longitude;
        location.hasLocation = true;
        app.ui.prefs.WeatherUpdater.updateWeather(context, () -> { });
    }
}
