package app.forecast;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import app.ads.SyncData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Tracks one weather refresh: how many requests were sent and how many answered. After the last
 * answer the weather is saved and the refresh listener told. Also holds the met.no request
 * (FetchTask) and its time-series entry.
 */
public final class ErrorReporter {
    public final Context context;
    public final RefreshListener listener;
    public final int updateMinutes;
    public final int updateDistanceKm;
    public final String userAgent;
    public int requestCount;
    public int responseCount;

    public ErrorReporter(Context context, RefreshListener listener, int updateMinutes, int updateDistanceKm) {
        this.context = context;
        this.listener = listener;
        this.updateMinutes = updateMinutes;
        this.updateDistanceKm = updateDistanceKm;
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // met.no asks each client to name itself.
        this.userAgent = context.getPackageName() + "/" + version;
    }

    /** Base of the met.no service; the weather.metno.url setting points it elsewhere. */
    public static String metNoBaseUrl() {
        return System.getProperty("weather.metno.url", "https://api.met.no");
    }

    /** Called once per answered request; the last one saves the weather and tells the listener. */
    public final void complete() {
        if (responseCount < requestCount) {
            return;
        }
        SyncData.getInstance(context).saveToPrefs(context);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public static void reportError(Context context, String message) {
        Log.e("WeatherUpdater", "Weather update failed: " + message);
    }

    /** Marks the phone weather as updated now and saves it. */
    public static void notifyUpdated(Context context) {
        SyncData syncData = SyncData.getInstance(context);
        syncData.phoneWeather.lastUpdate = System.currentTimeMillis();
        syncData.saveToPrefs(context);
    }

    /** Position and time of the last successful OpenWeatherMap update. */
    public static final class ErrorCallback {
        public float latitude;
        public float longitude;
        public long time;
    }

    public interface ResponseCallback {
        void onResponse(String response, HashMap headers);
    }

    /**
     * GET of params[0] with the request headers in params[2]; the callback (params[1]) gets the
     * body and the response headers, plus "Message" holding the status message ("Not Modified").
     */
    public static final class FetchTask extends AsyncTask<Object, Void, Object[]> {
        @Override
        protected Object[] doInBackground(Object... params) {
            HashMap<String, String> headers = new HashMap<>();
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL((String) params[0]).openConnection();
                for (Map.Entry<?, ?> header : ((Map<?, ?>) params[2]).entrySet()) {
                    connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
                }
                int code = connection.getResponseCode();
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
                headers.put("Message", connection.getResponseMessage());
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        body = out.toString("UTF-8");
                    }
                }
                connection.disconnect();
            } catch (IOException e) {
                headers.put("Message", e.getMessage());
            }
            return new Object[]{params[1], body, headers};
        }

        @Override
        protected void onPostExecute(Object[] result) {
            ((ResponseCallback) result[0]).onResponse((String) result[1], (HashMap) result[2]);
        }
    }

    /** One entry of met.no's locationforecast time series. */
    public static final class TimeSeriesItem {
        public Date time;
        public double temperature;
        public double temperatureMin;
        public double humidity;
        public double pressure;
        public double clouds;
        public double windSpeed;
        public double windDirection;
        public double windGust;
        public double rainVolume;
        public Double precipitationProbability;
        public String symbolCode;
        public String symbol;

        public TimeSeriesItem(JSONObject json) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                time = format.parse(json.optString("time"));
            } catch (ParseException e) {
                time = new Date(0);
            }
            JSONObject data = json.optJSONObject("data");
            JSONObject instant = details(data, "instant");
            temperature = instant.optDouble("air_temperature", 0);
            humidity = instant.optDouble("relative_humidity", 0);
            pressure = instant.optDouble("air_pressure_at_sea_level", 0);
            clouds = instant.optDouble("cloud_area_fraction", 0);
            windSpeed = instant.optDouble("wind_speed", 0);
            windDirection = instant.optDouble("wind_from_direction", 0);
            windGust = instant.optDouble("wind_speed_of_gust", windSpeed);
            // The next hour's summary where given, else the next six hours'.
            String period = data != null && data.has("next_1_hours") ? "next_1_hours" : "next_6_hours";
            JSONObject next = data != null ? data.optJSONObject(period) : null;
            JSONObject nextDetails = details(data, period);
            rainVolume = nextDetails.optDouble("precipitation_amount", 0);
            precipitationProbability = nextDetails.has("probability_of_precipitation") ? nextDetails.optDouble("probability_of_precipitation") : null;
            temperatureMin = details(data, "next_6_hours").optDouble("air_temperature_min", temperature);
            JSONObject summary = next != null ? next.optJSONObject("summary") : null;
            symbolCode = summary != null ? summary.optString("symbol_code", null) : null;
            symbol = symbolCode;
        }

        private static JSONObject details(JSONObject data, String key) {
            JSONObject part = data != null ? data.optJSONObject(key) : null;
            JSONObject details = part != null ? part.optJSONObject("details") : null;
            return details != null ? details : new JSONObject();
        }
    }
}
