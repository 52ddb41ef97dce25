/*
 * Starts a location-then-weather refresh on the application context, wrapping the listener in a
 * b_2 instance and not forcing a background location request.
 */
package app.ui.prefs;

import android.content.Context;

import app.forecast.RefreshListener;

public final class LocationFetcher {
    public static void fetchLocation(Context context, RefreshListener refreshListener) {
        WeatherUpdater.updateLocation(context.getApplicationContext(), new com.google.firebase.firestore.b_2(refreshListener, 16), false);
    }
}
