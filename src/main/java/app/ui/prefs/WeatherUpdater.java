/*
 * Refreshes the phone-side weather data. updateLocation decides whether a fresh device location
 * must be requested through LocationHelper, and otherwise calls updateWeather with the location
 * already stored in SyncData. updateWeather picks the weather source from UI preferences. It then
 * either enqueues three OpenWeatherMap requests when the last update is stale or far away, or runs
 * one forecast fetch task. The response handlers share an ErrorReporter that holds the refresh
 * listener and the expected response count. When no request is sent, the listener's onRefresh is
 * called directly.
 */
package app.ui.prefs;

import app.ads.SyncData;
import app.forecast.ErrorHandler;
import app.forecast.ErrorReporter;
import app.forecast.ForecastResponseHandler;
import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.forecast.RefreshListener;
import app.ui.enums.CloudStatusView;
import app.ui.enums.PositionStyles;

import api.WeatherApi;

import callbacks.CurrentWeatherCallback;

import handlers.ForecastHandler;

import app.core.TypedHolder;

import pollution.PollutionCallback;

import responses.ForecastCallback;

import json.JsonUtils;

import watchface.settings.SettingKey;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.util.Base64;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherUpdater {

    /** Context and listener carried along while the device location is requested. */
    public static class PendingRequest {
        public Context context;
        public RefreshListener listener;
    }

    public static void updateWeather(Context context, RefreshListener refreshListener) {
        float latitude = SyncData.getInstance(context).phoneLocation.latitude;
        float longitude = SyncData.getInstance(context).phoneLocation.longitude;
        // Weather is fetched only with a known phone location whose latitude and longitude are
        // both below 1000; otherwise the final onRefresh call ends the update at once.
        if (SyncData.getInstance(context).phoneLocation.hasLocation && latitude < 1000.0f && longitude < 1000.0f) {
            // The stored source setting is 1-based: 1 selects positionValues[0], and a value of 0
            // or one past the array's end throws.
            CloudStatusView source = PositionStyles.positionValues[PrefsProvider.INSTANCE.getUiPrefs(context).getInt("UISettings_WeatherSource", PrefsUtil.getDefaultInt(context, SettingKey.UISettings_WeatherSource)) - 1];
            int updateMinutes;
            try {
                // Remote Config values are read as long and narrowed to int; if reading fails, 30
                // minutes and 20 km are used.
                updateMinutes = (int) FirebaseRemoteConfig.getInstance().getLong("weather_update_frequency");
            } catch (Exception e) {
                e.printStackTrace();
                updateMinutes = 30;
            }
            int updateDistanceKm;
            try {
                updateDistanceKm = (int) FirebaseRemoteConfig.getInstance().getLong("distance_update_frequency");
            } catch (Exception e) {
                e.printStackTrace();
                updateDistanceKm = 20;
            }
            ErrorReporter errorReporter = new ErrorReporter(context, refreshListener, updateMinutes, updateDistanceKm);
            if (source == CloudStatusView.OpenWeatherMap) {
                // The saved params hold the latitude, longitude and time of the last
                // OpenWeatherMap update; missing or empty params leave the callback's fields unset
                // here.
                String string = PrefsProvider.INSTANCE.getUiPrefs(context).getString("UISettings_WeatherUpdateParams", null);
                ErrorReporter.ErrorCallback errorCallback = new ErrorReporter.ErrorCallback();
                if (string != null && !string.isEmpty()) {
                    try {
                        JSONObject jSONObject = new JSONObject(string);
                        errorCallback.latitude = JsonUtils.optFloat(jSONObject, "latitude", 0.0f);
                        errorCallback.longitude = JsonUtils.optFloat(jSONObject, "longitude", 0.0f);
                        errorCallback.time = JsonUtils.optLong(jSONObject, "time", 0L);
                    } catch (JSONException e) {
                        // Malformed saved params end the update with an unchecked exception
                        // instead of a fallback.
                        throw new RuntimeException(e);
                    }
                }
                String key = "UISettings_WeatherUpdateCount";
                PrefsProvider prefsProvider = PrefsProvider.INSTANCE;
                long updateCount = prefsProvider.getUiPrefs(context).getLong(key, 0L);
                String key2 = "UISettings_WeatherUpdateAttemptCount";
                // The attempt counter grows on every OpenWeatherMap pass, while the update counter
                // below grows only when requests are sent.
                long attemptCount = prefsProvider.getUiPrefs(context).getLong(key2, 0L) + 1;
                PrefsUtil.putLong(prefsProvider.getUiPrefs(context), key2, attemptCount);
                long currentTimeMillis = System.currentTimeMillis();
                float[] distances = new float[2];
                // distances[0] receives the distance in metres, so the kilometre threshold is
                // multiplied by 1000; with the 20 km default, a move of 20,001 m triggers a
                // refresh. The age check works in milliseconds, so 30 minutes is 1,800,000 ms.
                Location.distanceBetween(latitude, longitude, errorCallback.latitude, errorCallback.longitude, distances);
                // Refresh only when the last update is too old or the location moved too far
                boolean isStale = currentTimeMillis - errorCallback.time > updateMinutes * 60000L;
                boolean hasMoved = distances[0] > updateDistanceKm * 1000;
                if (isStale || hasMoved) {
                    long newUpdateCount = updateCount + 1;
                    PrefsUtil.putLong(prefsProvider.getUiPrefs(context), key, newUpdateCount);
                    // Three responses are expected, one each from the current-weather, forecast
                    // and pollution calls enqueued below.
                    errorReporter.requestCount = 3;
                    errorReporter.responseCount = 0;
                    Resources resources = context.getResources();
                    int titleRes = R.string.app_base_title;
                    // The holder is built from a string that ImageCodec.decode derives from Base64
                    // bytes and the app title; its primary part serves as the WeatherApi and its
                    // secondary part as the query map.
                    TypedHolder request = new TypedHolder(new String(ImageCodec.decode(Base64.decode("YUAMCl0YdVpQUFgSGBR0DQcQC1tcQmcBV0VEZ1hBAVA", 11), resources.getString(titleRes))));
                    HashMap params = (HashMap) request.secondary;
                    params.put("units", "metric");
                    ErrorHandler errorHandler = new ErrorHandler(errorReporter, context, errorCallback, latitude, longitude);
                    // All three calls reuse the same params map, so lat and lon are put again
                    // before each one; cnt is 8 for the forecast and changed to 6 for pollution.
                    params.put("lat", String.valueOf((double) latitude));
                    params.put("lon", String.valueOf((double) longitude));
                    ((WeatherApi) request.primary).getCurrentData(params).enqueue(new CurrentWeatherCallback(11, request, errorHandler));
                    params.put("cnt", "8");
                    ForecastHandler forecastHandler = new ForecastHandler(errorReporter, context);
                    params.put("lat", String.valueOf((double) latitude));
                    params.put("lon", String.valueOf((double) longitude));
                    ((WeatherApi) request.primary).getForecastData(params).enqueue(new ForecastCallback(request, forecastHandler));
                    params.put("cnt", "6");
                    TypedHolder pollutionHandler = new TypedHolder(11, errorReporter, context, false);
                    params.put("lat", String.valueOf((double) latitude));
                    params.put("lon", String.valueOf((double) longitude));
                    ((WeatherApi) request.primary).getPollution(params).enqueue(new PollutionCallback(10, request, pollutionHandler));
                    return;
                }
                // When neither stale nor moved, no request is sent and the listener is called
                // straight away.
                refreshListener.onRefresh();
                return;
            }
            // Any other source sends one forecast request, so one response is expected.
            errorReporter.requestCount = 1;
            errorReporter.responseCount = 0;
            HashMap hashMap = new HashMap();
            hashMap.put("User-Agent", errorReporter.userAgent);
            // If-Modified-Since is sent only when a cached Last-Modified value exists and the
            // cached coordinates exactly equal the current ones, so a changed location always asks
            // for a full response.
            if (SyncData.getInstance(context).phoneWeather.current.lastModified != null && Float.compare(SyncData.getInstance(context).phoneWeather.current.lastLatitude, latitude) == 0 && Float.compare(SyncData.getInstance(context).phoneWeather.current.lastLongitude, longitude) == 0) {
                hashMap.put("If-Modified-Since", SyncData.getInstance(context).phoneWeather.current.lastModified);
            }
            // Coordinates are formatted with three decimals in Locale.US so the decimal separator
            // is a dot; a latitude of 12.34567 becomes 12.346.
            new ErrorReporter.FetchTask().execute(ErrorReporter.metNoBaseUrl().concat("/weatherapi/locationforecast/2.0?lat=").concat(String.format(Locale.US, "%.3f", Float.valueOf(latitude))) + "&lon=" + String.format(Locale.US, "%.3f", Float.valueOf(longitude)), new ForecastResponseHandler(errorReporter, context, latitude, longitude), hashMap);
            return;
        }
        // Without a usable location nothing is fetched, and the listener is told the refresh is
        // done.
        refreshListener.onRefresh();
    }

    /**
     * Manual location or missing permission skips the device location. Unavailable Play services
     * mark the locality as failed. Only when every check passes is LocationHelper asked for a
     * location with the force flag.
     */
    public static void updateLocation(Context context, RefreshListener refreshListener, boolean force) {
        final PendingRequest request = new PendingRequest();
        request.context = context;
        request.listener = refreshListener;
        try {
            boolean skipDeviceLocation = SyncData.getInstance(context).phoneSettings.locationManual;
            if (!SyncData.getInstance(context).phoneSettings.locationPermission) {
                skipDeviceLocation = true;
            }
            // isGooglePlayServicesAvailable returns 0 on success; any other code falls back to the
            // stored location.
            if (!skipDeviceLocation && GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) != 0) {
                SyncData.getInstance(context).phoneLocation.locality = "Location Service Failed";
                updateWeather(context, refreshListener);
                return;
            }
            if (!skipDeviceLocation) {
                if (!DeviceUtil.hasPermission(context, DeviceUtil.PermissionRequest.Location)) {
                    updateWeather(context, refreshListener);
                    return;
                }
            } else {
                updateWeather(context, refreshListener);
                return;
            }
            LocationHelper.requestLocation(context, force, request);
        } catch (Exception e) {
            // Exceptions are printed and swallowed, and no fallback weather update starts from
            // this method after one.
            e.printStackTrace();
        }
    }
}
