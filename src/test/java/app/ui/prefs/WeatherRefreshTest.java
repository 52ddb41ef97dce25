package app.ui.prefs;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import app.ads.SyncData;
import app.easing.ui.LocationPickerFragment;
import app.maps.MapHostView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import app.settings2.WeatherSettingsPage;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.settings.SettingsActivity;
import app.common.RemoteConfigManager;
import app.forecast.PrefsProvider;
import app.weather.ApiClientHolder;
import com.mitazo.wristwear.pujielib.data.LocationService;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.api.OpenWeatherMapServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone's weather refresh: a location fix, then the OpenWeatherMap calls of WeatherUpdater, throttled by Remote Config. */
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
        // The API client keeps its base URL: each test's server gets a new one.
        ApiClientHolder.retrofit = null;
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("weather.owm.url");
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Waits until the weather calls sent are answered (the HTTP client is idle) and the answers handled. */
    private void waitForAnswers() throws InterruptedException {
        Dispatcher http = ((OkHttpClient) ApiClientHolder.retrofit.callFactory()).dispatcher();
        waitFor(() -> http.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fixAt(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private int requests() {
        synchronized (server.paths) {
            return server.paths.size();
        }
    }

    /** The foreground LocationService: a location fix, the three OpenWeatherMap calls, then it leaves the foreground. */
    @Test
    public void locationServiceRefreshesOpenWeatherMapWeather() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fixAt(48.21, 16.37);
        SyncData.getInstance(context).phoneSettings.locationPermission = true;

        LocationService service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).get();
        assertEquals("Updating weather data...", shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText());
        waitFor(() -> shadowOf(service).isForegroundStopped());

        assertTrue(shadowOf(service).isForegroundStopped());
        SyncData data = SyncData.getInstance(context);
        assertEquals(48.21f, data.phoneLocation.latitude, 0.001f);
        assertEquals(48.21f, data.phoneWeather.current.lastLatitude, 0.001f);
        assertNotNull(data.phoneWeather.current.weatherTypeSub);
        assertFalse(data.phoneWeather.hourly.isEmpty());
        assertFalse(data.phoneWeather.daily.isEmpty());
        assertTrue(server.paths.contains("/data/2.5/forecast/daily"));
        assertNotNull(PrefsProvider.INSTANCE.getUiPrefs(context).getString("UISettings_WeatherUpdateParams", null));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The clickable view (a row or a button) that shows the text. */
    private static View clickableWith(View view, String text) {
        if (view.hasOnClickListeners() && shows(view, text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The system's part as the program's process starts: the manifest's content providers are made
     * (androidx.startup's runs the start-up it names). Start-up and the process lifecycle are kept once
     * per JVM, so what earlier tests left of them is cleared first, as in a new process.
     */
    private void startProcess() throws Exception {
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        Object process = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "startedCounter", 0);
        ReflectionHelpers.setField(process, "resumedCounter", 0);
        ReflectionHelpers.setField(process, "pauseSent", true);
        ReflectionHelpers.setField(process, "stopSent", true);
        for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    /** Opens Settings → "Weather data" → location method: the location picker sheet. */
    private LocationPickerFragment openLocationPicker() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        clickableWith(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView(), "Weather data").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(page instanceof WeatherSettingsPage);
        clickableWith(page.getView(), activity.getString(R.string.weather_location_method)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocationPickerFragment picker = null;
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof LocationPickerFragment) picker = (LocationPickerFragment) f;
        }
        return picker;
    }

    /**
     * Settings → "Weather data" → location method: the place picked on the map and saved gets its
     * weather fetched; the answers, the saves and the page's refresh run on the main thread.
     */
    @Test
    public void locationPickedOnTheWeatherSettingsPageGetsItsWeather() throws Exception {
        LocationPickerFragment picker = openLocationPicker();
        MapHostView mapView = (MapHostView) ((ViewGroup) picker.binding.extra).getChildAt(0);
        mapView.lifecycle.delegate.content.map.moveCamera(new CameraPosition(new LatLng(48.21, 16.37), 10.0F));
        shadowOf(Looper.getMainLooper()).idle();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(printed, true));
        try {
            clickableWith(picker.getDialog().getWindow().getDecorView(), "Save").performClick();
            waitForAnswers();
        } finally {
            System.setErr(err);
        }

        // Retrofit prints what its callbacks throw: the page's refresh after the answers throws nothing.
        assertFalse(printed.toString(), printed.toString().contains("Exception"));
        SyncData data = SyncData.getInstance(context);
        assertTrue(data.phoneSettings.locationManual);
        assertEquals(48.21f, data.phoneWeather.current.lastLatitude, 0.001f);
        assertFalse(data.phoneWeather.daily.isEmpty());
        SyncData.instance = null;
        assertEquals(48.21f, SyncData.getInstance(context).phoneWeather.current.lastLatitude, 0.001f);
    }

    /**
     * The picker's "Automatic" button turns the manual location off again, closes the picker, and
     * takes the device's fix (asked while the program is in the foreground) into the weather location.
     */
    @Test
    public void automaticInThePickerTakesTheDevicesFix() throws Exception {
        startProcess();
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fixAt(48.21, 16.37);
        SyncData data = SyncData.getInstance(context);
        data.phoneSettings.locationPermission = true;
        data.phoneSettings.locationManual = true;
        LocationPickerFragment picker = openLocationPicker();

        clickableWith(picker.getDialog().getWindow().getDecorView(), "Automatic").performClick();
        waitFor(() -> data.phoneWeather.current.weatherTypeSub != null);
        waitForAnswers();

        assertFalse(data.phoneSettings.locationManual);
        assertFalse(picker.isAdded());
        assertEquals(48.21f, data.phoneLocation.latitude, 0.001f);
        assertEquals(48.21f, data.phoneWeather.current.lastLatitude, 0.001f);
    }

    /** Remote Config's 30 minutes and 20 km: a second refresh at the same place sends nothing (its listener is still told), one 30 km away does. */
    @Test
    public void refreshIsThrottledByTimeAndDistance() throws Exception {
        // The launcher loads the Remote Config defaults at start.
        RemoteConfigManager.instance.getClass();
        shadowOf(Looper.getMainLooper()).idle();
        SyncData.getInstance(context).phoneSettings.locationManual = true;
        SyncData.getInstance(context).phoneLocation.hasLocation = true;
        SyncData.getInstance(context).phoneLocation.latitude = 48.21f;
        SyncData.getInstance(context).phoneLocation.longitude = 16.37f;
        WeatherUpdater.updateLocation(context, () -> refreshes++, true);
        waitFor(() -> refreshes == 1);
        assertEquals(1, refreshes);
        int sent = requests();
        assertEquals(3, sent);

        WeatherUpdater.updateLocation(context, () -> refreshes++, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, refreshes);
        assertEquals(sent, requests());

        SyncData.getInstance(context).phoneLocation.latitude = 48.48f;
        WeatherUpdater.updateLocation(context, () -> refreshes++, true);
        waitFor(() -> refreshes == 3);
        assertEquals(3, refreshes);
        assertEquals(2 * sent, requests());
        assertEquals(3, PrefsProvider.INSTANCE.getUiPrefs(context).getLong("UISettings_WeatherUpdateAttemptCount", 0));
        assertEquals(2, PrefsProvider.INSTANCE.getUiPrefs(context).getLong("UISettings_WeatherUpdateCount", 0));
    }
}
