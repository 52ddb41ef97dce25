package app.ui.prefs;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.ads.SyncData;
import app.forecast.PrefsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.api.OpenWeatherMapServer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone's weather refresh: a location fix, then the OpenWeatherMap calls of WeatherUpdater. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRefreshTest {
    private OpenWeatherMapServer server;
    private Context context;
    private int refreshes;

    @Before
    public void setUp() throws Exception {
        server = new OpenWeatherMapServer();
        System.setProperty("weather.owm.url", server.url());
        context = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.getDataPrefs(context).edit().clear().commit();
        PrefsProvider.INSTANCE.getUiPrefs(context).edit().clear().putInt("UISettings_WeatherSource", 1).commit();
        SyncData.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("weather.owm.url");
    }

    @Test
    public void locationFixRefreshesOpenWeatherMapWeather() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.21);
        fix.setLongitude(16.37);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        SyncData.getInstance(context).phoneSettings.locationPermission = true;

        WeatherUpdater.updateLocation(context, () -> refreshes++, true);
        for (int i = 0; i < 200 && refreshes == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertEquals(1, refreshes);
        SyncData data = SyncData.getInstance(context);
        assertEquals(48.21f, data.phoneLocation.latitude, 0.001f);
        assertEquals(48.21f, data.phoneWeather.current.lastLatitude, 0.001f);
        assertNotNull(data.phoneWeather.current.weatherTypeSub);
        assertFalse(data.phoneWeather.hourly.isEmpty());
        assertFalse(data.phoneWeather.daily.isEmpty());
        assertTrue(server.paths.contains("/data/2.5/forecast/daily"));
        assertNotNull(PrefsProvider.INSTANCE.getUiPrefs(context).getString("UISettings_WeatherUpdateParams", null));
    }
}
