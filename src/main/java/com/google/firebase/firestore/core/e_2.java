package com.google.firebase.firestore.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import app.ads.SyncData;
import app.ui.prefs.WeatherUpdater;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Locale;

/**
 * App listener filed under this name. Kind 1: the phone's location request finished; a fix becomes
 * the phone location (with its place names where the geocoder knows them), then the weather is
 * updated for the stored location either way.
 */
public final class e_2 implements OnCompleteListener<Location> {
    public final int kind;
    public final Object first;
    public final Object second;

    public e_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onComplete(Task<Location> task) {
        Context context = (Context) first;
        WeatherUpdater.PendingRequest request = (WeatherUpdater.PendingRequest) second;
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (location != null) {
            SyncData.LocationData phoneLocation = SyncData.getInstance(context).phoneLocation;
            phoneLocation.latitude = (float) location.getLatitude();
            phoneLocation.longitude = (float) location.getLongitude();
            phoneLocation.altitude = (float) location.getAltitude();
            phoneLocation.hasLocation = true;
            phoneLocation.lastUpdate = System.currentTimeMillis();
            phoneLocation.lastUpdateOnWatch = false;
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    phoneLocation.locality = address.getLocality() != null ? address.getLocality() : "Unknown";
                    phoneLocation.state = address.getAdminArea() != null ? address.getAdminArea() : "Unknown";
                    phoneLocation.country = address.getCountryName() != null ? address.getCountryName() : "Unknown";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            SyncData.getInstance(context).saveToPrefs(context);
        }
        WeatherUpdater.updateWeather(request.context, request.listener);
    }
}
