package app.forecast;

import android.content.Context;
import android.os.Looper;

import app.ads.SyncData;

import no.met.api.LocationForecastServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The met.no leg of the weather refresh: the request (ErrorReporter.FetchTask) and its parser (ForecastResponseHandler). */
@RunWith(RobolectricTestRunner.class)
public class MetNoForecastTest {
    private LocationForecastServer server;
    private Context context;
    private int refreshes;

    @Before
    public void setUp() throws Exception {
        server = new LocationForecastServer();
        System.setProperty("weather.metno.url", server.url());
        context = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.getDataPrefs(context).edit().clear().commit();
        PrefsProvider.INSTANCE.getUiPrefs(context).edit().remove("UISettings_LastCompleteYRNO").commit();
        SyncData.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("weather.metno.url");
    }

    /** Sends one request the way WeatherUpdater does and waits for the refresh listener. */
    private void fetch(float latitude, float longitude) throws Exception {
        ErrorReporter reporter = new ErrorReporter(context, () -> refreshes++, 30, 20);
        reporter.requestCount = 1;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", reporter.userAgent);
        String lastModified = SyncData.getInstance(context).phoneWeather.current.lastModified;
        if (lastModified != null)
            headers.put("If-Modified-Since", lastModified);
        int before = refreshes;
        new ErrorReporter.FetchTask().execute(ErrorReporter.metNoBaseUrl() + "/weatherapi/locationforecast/2.0?lat="
                + String.format(Locale.US, "%.3f", latitude) + "&lon=" + String.format(Locale.US, "%.3f", longitude),
                new ForecastResponseHandler(reporter, context, latitude, longitude), headers);
        for (int i = 0; i < 200 && refreshes == before; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before + 1, refreshes);
    }

    @Test
    public void forecastFillsPhoneWeather() throws Exception {
        fetch(59.91f, 10.75f);
        ForecastData weather = SyncData.getInstance(context).phoneWeather;
        assertEquals(59.91f, weather.current.lastLatitude, 0.001f);
        assertFalse(weather.hourly.isEmpty());
        assertFalse(weather.daily.isEmpty());
        assertNotNull(weather.current.weatherTypeSub);
        assertTrue(weather.lastUpdate > 0);
        assertNotNull(PrefsProvider.INSTANCE.getUiPrefs(context).getString("UISettings_LastCompleteYRNO", null));
        // Saved with the rest of the synced data.
        assertTrue(PrefsProvider.INSTANCE.getDataPrefs(context).getString("DataSettings_ContainerPhone", "").contains("\"weather\""));
    }

    /** Asked again with the same Last-Modified, the server answers 304 and the stored body is parsed again. */
    @Test
    public void notModifiedReusesStoredForecast() throws Exception {
        fetch(59.91f, 10.75f);
        int hours = SyncData.getInstance(context).phoneWeather.hourly.size();
        SyncData.getInstance(context).phoneWeather.hourly.clear();
        fetch(59.91f, 10.75f);
        assertEquals(2, server.requests);
        assertEquals(hours, SyncData.getInstance(context).phoneWeather.hourly.size());
    }

    /** The series' last day is summarised too: a series within one day gives that day's range. */
    @Test
    public void theLastDayOfTheSeriesIsSummarised() throws Exception {
        java.util.ArrayList<ErrorReporter.TimeSeriesItem> items = new java.util.ArrayList<>();
        items.add(new ErrorReporter.TimeSeriesItem(new org.json.JSONObject("{\"time\":\"2025-06-01T11:00:00Z\",\"data\":{\"instant\":{\"details\":{\"air_temperature\":14}}}}")));
        items.add(new ErrorReporter.TimeSeriesItem(new org.json.JSONObject("{\"time\":\"2025-06-01T13:00:00Z\",\"data\":{\"instant\":{\"details\":{\"air_temperature\":21}}}}")));
        java.util.ArrayList daily = ForecastData.summarizeDaily(items);
        assertEquals(1, daily.size());
        assertEquals(21.0, ((WeatherData) daily.get(0)).tempMax, 0.01);
        assertEquals(14.0, ((WeatherData) daily.get(0)).tempMin, 0.01);
    }
}
