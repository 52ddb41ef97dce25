package app.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.function.Consumer;

import app.ads.SyncData;
import app.forecast.CalendarEvent;
import app.forecast.PrefsProvider;
import app.forecast.WatchFaceDrawer;
import app.forecast.WeatherData;
import app.ui.enums.ActivityType;
import app.ui.enums.ChartRange;

/** The face's pages (activity, calendar, weather) draw the synced data in the colours of the face's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacePagesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SyncData data;

    @Before
    public void freshData() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        SyncData.instance = null;
        data = SyncData.getInstance(context);
    }

    /** Draws the face from a preset's values (one colour setting) after the page was opened. */
    private Bitmap draw(String key, int color, Consumer<WatchFaceDrawer> openPage) {
        HashMap<String, Object> settings = new HashMap<>();
        settings.put(key, color);
        WatchFaceDrawer drawer = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Phone);
        drawer.applySettings(context, settings);
        openPage.accept(drawer);
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        drawer.drawWatchFace(new Canvas(bitmap), new Rect(0, 0, 320, 320), ZonedDateTime.now(), true, false, false);
        return bitmap;
    }

    private static int countPixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) count++;
            }
        }
        return count;
    }

    /** The activity page charts the synced steps in the steps colour its settings page writes (IndicatorStatusColor). */
    @Test
    public void activityPageChartsTheStepsInTheFitnessColours() {
        data.phoneSettings.fitPermission = true;
        data.phoneFitness.steps.setHistory(new int[]{3000, 6000, 4000, 8000, 2000, 7000, 5000});
        Consumer<WatchFaceDrawer> steps = drawer -> drawer.showActivityPage(true, ActivityType.Steps, false);

        Bitmap red = draw("IndicatorStatusColor", Color.RED, steps);
        Bitmap blue = draw("IndicatorStatusColor", Color.BLUE, steps);

        assertTrue(countPixels(red, Color.RED) > 500);
        assertEquals(0, countPixels(red, Color.BLUE));
        assertTrue(countPixels(blue, Color.BLUE) > 500);
        assertEquals(0, countPixels(blue, Color.RED));
    }

    /** The synced events are drawn on the calendar page as arcs in their colour, around the ring in the settings' ring colour. */
    @Test
    public void calendarPageDrawsTheSyncedEvents() {
        data.phoneSettings.calendarPermission = true;
        int green = 0xFF00AA00;
        Consumer<WatchFaceDrawer> calendar = drawer -> drawer.showCalendarPage(true, false);
        Bitmap empty = draw("CalendarRingColor", Color.RED, calendar);

        CalendarEvent event = new CalendarEvent();
        event.title = "Standup";
        // Under way now, so the page (today's events by default) lists it at any hour, midnight included.
        event.begin = ZonedDateTime.now().minusMinutes(30);
        event.end = event.begin.plusHours(2);
        event.duration = 7_200_000L;
        event.color = green;
        data.phoneCalendar.events.add(event);
        Bitmap withEvent = draw("CalendarRingColor", Color.BLUE, calendar);

        assertEquals(0, countPixels(empty, green));
        assertTrue(countPixels(empty, Color.RED) > 20);
        assertTrue(countPixels(withEvent, green) > 50);
        assertTrue(countPixels(withEvent, Color.BLUE) > 20);
        assertEquals(0, countPixels(withEvent, Color.RED));
    }

    /** The hourly weather page draws the synced rain as bars in the settings' precipitation colour. */
    @Test
    public void weatherPageDrawsTheRainInTheWeatherColours() {
        data.phoneSettings.locationPermission = true;
        for (int i = 0; i < 5; i++) {
            WeatherData hour = new WeatherData();
            hour.tempMin = hour.tempDay = hour.tempMax = 10 + i;
            hour.rainVolume = 5;
            data.phoneWeather.hourly.add(hour);
        }
        Consumer<WatchFaceDrawer> hourly = drawer -> drawer.showForecastPage(true, ChartRange.Hourly, false);

        Bitmap red = draw("WeatherPrecipitationColor", Color.RED, hourly);
        Bitmap blue = draw("WeatherPrecipitationColor", Color.BLUE, hourly);

        assertTrue(countPixels(red, Color.RED) > 500);
        assertEquals(0, countPixels(red, Color.BLUE));
        assertTrue(countPixels(blue, Color.BLUE) > 500);
        assertEquals(0, countPixels(blue, Color.RED));
    }
}
