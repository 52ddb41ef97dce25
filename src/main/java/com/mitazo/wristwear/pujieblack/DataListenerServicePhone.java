/*
 * Runs in the background to refresh weather data and, when Google Fit access was granted, to
 * connect a Fit history client. Each start reads two intent extras to choose the work. For weather
 * work, a fused-location client is connected; its onConnected callback calls updateData again,
 * which saves the last known position and passes the saved coordinates to WeatherUpdater. The
 * static flags weatherDone and stopWhenDone record how far the weather work has got, and
 * stopWhenDone decides whether it stops the service. onDestroy disconnects both clients and
 * unregisters the receiver that initFitClient registers.
 */
package com.mitazo.wristwear.pujieblack;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.location.LocationServices;
import com.mitazo.wristwear.pujielib.AppPreferences;
import com.mitazo.wristwear.pujielib.SettingsUtils;
import com.mitazo.wristwear.pujielib.WeatherUpdater;
import com.mitazo.wristwear.pujielib.types.AuthState;
import com.mitazo.wristwear.pujielib.types.WeatherSource;
import com.mitazo.wristwear.pujielib.settings.DataSettingKey;
import com.mitazo.wristwear.pujielib.settings.UiSettingKey;

@SuppressWarnings("deprecation")
public class DataListenerServicePhone extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set true once the saved-location weather step has run or weather was skipped; this class
     * never resets it to false.
     */
    public static boolean weatherDone = false;
    /**
     * True only when the start intent declined Fit data, so finishing the weather step ends the
     * service.
     */
    public static boolean stopWhenDone = false;
    public static boolean fitReady = false;
    /**
     * Static and package-visible, so it can still hold a client built by an earlier instance;
     * stays null until initFitClient runs.
     */
    static GoogleApiClient fitClient = null;
    private GoogleApiClient locationClient;
    /**
     * Built for every instance but registered only in initFitClient, which is why onDestroy
     * catches IllegalArgumentException when unregistering.
     */
    private BroadcastReceiver receiver = new DataListenerReceiver(this);

    /**
     * Registers the receiver for the two update actions and builds a Fit client with the History
     * API and a read scope; it does not connect, onStartCommand does.
     */
    private void initFitClient(Context c) {
        IntentFilter filter = new IntentFilter(DataListenerActions.ACTION_UPDATE);
        filter.addAction(DataListenerActions.ACTION_UPDATE_SECONDARY);
        registerReceiver(receiver, filter);
        fitClient = new GoogleApiClient.Builder(c).addApi(com.google.android.gms.fitness.Fitness.HISTORY_API)
		        .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"))
		        .addConnectionCallbacks(new FitConnectionCallbacks(this, c))
		        .addOnConnectionFailedListener(new FitConnectionFailedListener(this, c)).build();
    }

    /**
     * Any status code other than SUCCESS yields false.
     */
    private boolean isPlayServicesAvailable() {
        boolean ret = false;
        // First, we check that the Google Play services APK is installed
        // and enabled on this device
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            // Google Play services was found and implemented properly
            Log.d("Location Updates", "Google Play services is available.");
            ret = true;
        }
        return ret;
    }

    /**
     * A missing key reads as 100000, and only values below 1000 count as a real position: lat
     * 48.1, lon 11.6 refresh the weather, while the default 100000 skips it. If either key is
     * absent, weatherDone is not set and the service is not stopped.
     */
    private void updateWeatherFromSavedLocation() {
        SharedPreferences sharedPref = AppPreferences.getDataPreferences(this.getApplicationContext());
        if (sharedPref.contains(DataSettingKey.DataSettings_LocationLat.toString()) && sharedPref.contains(DataSettingKey.DataSettings_LocationLon.toString())) {
            float locationLat = sharedPref.getFloat(DataSettingKey.DataSettings_LocationLat.toString(), 100000);
            float locationLon = sharedPref.getFloat(DataSettingKey.DataSettings_LocationLon.toString(), 100000);

            if (locationLat < 1000 && locationLon < 1000) {
                SharedPreferences sharedPrefUi = AppPreferences.getUiPreferences(this.getApplicationContext());
                String source = SettingsUtils.getString(sharedPrefUi, UiSettingKey.UISettings_WeatherSource);

                WeatherSource ws = WeatherSource.fromString(source);
                // Any source other than OpenWeatherMap, including an unparsed one, selects the
                // other provider.
                boolean isOpenWeatherMap = ws == WeatherSource.OpenWeatherMap;

                WeatherUpdater wu = new WeatherUpdater(this.getApplicationContext());
                wu.updateWeather(this.getApplicationContext(), isOpenWeatherMap, locationLat, locationLon);
            }

            weatherDone = true;
            if (stopWhenDone) {
                stopSelf();
            }
        }
    }

    /**
     * With automatic location and no connected client, this only starts connecting and returns;
     * onConnected calls it again, and that call takes the else branch. Manual location skips the
     * client and goes straight to the saved coordinates. Any exception is swallowed silently.
     */
    private void updateData() {
        try {
            boolean isManual = SettingsUtils.getBoolean(AppPreferences.getUiPreferences(this.getApplicationContext()), UiSettingKey.UISettings_ManualLocation);
            if (!isManual &&
                    (locationClient == null || !locationClient.isConnected())) {
                if (SettingsUtils.EnableDebugging) {
                    Toast.makeText(this, "Starting Location Service", Toast.LENGTH_SHORT).show();
                }
                // Without Play services a failure text is stored as the locality, and no weather
                // refresh happens in this call.
                if (!isPlayServicesAvailable()) {
                    SettingsUtils.putString(AppPreferences.getDataPreferences(this.getApplicationContext()),
                            DataSettingKey.DataSettings_LocationLocality.toString(), "Location Service Failed");
                } else if (isPlayServicesAvailable()) {
                    if (!locationClient.isConnecting()) {
                        locationClient.connect();
                    }
                }
            } else {
                if (!isManual) {
                    // getLastLocation can return null when no fix is known; the previously saved
                    // coordinates are then used unchanged.
                    Location curloc = LocationServices.FusedLocationApi.getLastLocation(locationClient);
                    if (curloc != null) {
                        SettingsUtils.saveLocation(this, AppPreferences.getDataPreferences(this.getApplicationContext()), null, null, null,
                                curloc.getLatitude(), curloc.getLongitude());
                    }
                }

                if (SettingsUtils.EnableDebugging) {
                    Toast.makeText(this, "Updating Weather", Toast.LENGTH_SHORT).show();
                }
                // Runs after the save above, so a fresh fix is the one sent to the weather update.
                updateWeatherFromSavedLocation();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onConnected(Bundle dataBundle) {
        if (SettingsUtils.EnableDebugging) {
            Toast.makeText(this, "Location Service Connected", Toast.LENGTH_SHORT).show();
        }
        updateData();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * If Play services offers a resolution, it is launched from the current activity with request
     * code 9000; otherwise an error dialog is shown on that activity.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        /*
         * Google Play services can resolve some errors it detects. If the error
         * has a resolution, try sending an Intent to start a Google Play
         * services activity that can resolve error.
         */
        if (result.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                result.startResolutionForResult(MitazoCustomizer.getCurrentActivity(), 9000);
                /*
                 * Thrown if Google Play services canceled the original
                 * PendingIntent
                 */
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        } else {
            /*
             * If no resolution is available, display a dialog to the
             * user with the error.
             */
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), MitazoCustomizer.getCurrentActivity(), 0).show();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Started service only; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Register the service to play service
        locationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        if (SettingsUtils.EnableDebugging) {
            // debug show toast
            Toast.makeText(this.getApplicationContext(), "Service Created", Toast.LENGTH_SHORT).show();
        }

        // The Fit client is built only when the stored auth state parses to Succeeded.
        String state = SettingsUtils.getString(AppPreferences.getUiPreferences(this.getApplicationContext()),
                UiSettingKey.UISettings_GoogleFitAuthenticated);
        AuthState fitState = AuthState.fromString(state);
        if (fitState == AuthState.Succeeded) {
            initFitClient(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only connected clients are disconnected; an idle or null client is left alone.
        if (locationClient != null && locationClient.isConnected()) {
            locationClient.disconnect();
        }
        if (fitClient != null && fitClient.isConnected()) {
            fitClient.disconnect();
        }
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }

        if (SettingsUtils.EnableDebugging) {
            Toast.makeText(this.getApplicationContext(), "Service Destroyed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Both default to true, so a start without an intent refreshes weather and Fit data.
        boolean update = true, fitupdate = true;
        if (intent != null) {
            update = intent.getBooleanExtra("UpdateWeather", true);
            fitupdate = intent.getBooleanExtra("UpdateFitData", true);
        }

        if (SettingsUtils.EnableDebugging) {
            Toast.makeText(this.getApplicationContext(),
                    "Started Data Updating - weather (" + update + "), fit (" + fitupdate + ")", Toast.LENGTH_SHORT).show();
        }
        // Requesting Fit data clears stopWhenDone so the weather step won't stop the service; when
        // fitClient is null nothing connects, yet the flag stays false.
        if (fitupdate) {
            stopWhenDone = false;
            if (fitClient != null) {
                fitClient.connect();
            }
        } else {
            stopWhenDone = true;
        }
        // Skipping weather marks it done at once, without touching location or preferences.
        if (update) {
            updateData();
        } else {
            weatherDone = true;
        }

        // Returns the start mode chosen by the base Service implementation.
        return super.onStartCommand(intent, flags, startId);
    }

}
