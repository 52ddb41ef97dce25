package app.complication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.EventBus;
import app.ads.SyncData;
import app.complications.ComplicationType;
import app.forecast.ComplicationData;
import app.forecast.PrefsProvider;
import app.forecast.WatchFaceDrawer;
import app.graphics.AnimationHost;
import app.scripting.DataItem;
import app.shape.ElementSelection;
import app.shape.ElementType2;
import app.shape.WatchFaceDocument;
import app.ui4.ComplicationBuilder;

import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Sample complication data: each type's provider builds data, with values from the synced data. */
@RunWith(RobolectricTestRunner.class)
public class ComplicationProviderTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SyncData.instance = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
    }

    @Test
    public void everyTypeHasSampleDataKeptPerOption() {
        for (ComplicationType type : ComplicationType.values()) {
            ComplicationData data = ComplicationProvider.getOrCreateData(context, type, 0);
            assertNotNull(type.name(), data);
            assertNotNull(type.name(), data.data);
            // The next build of the same option updates the cached data in place.
            assertSame(type.name(), data.data, ComplicationProvider.getOrCreateData(context, type, 0).data);
        }
    }

    @Test
    public void stepsComeFromTheSyncedFitness() throws InterruptedException {
        SyncData data = SyncData.getInstance(context);
        data.phoneSettings.fitPermission = true;
        data.phoneFitness.steps.setHistory(new int[]{0, 0, 0, 0, 0, 0, 4321});

        // The face drawer refreshes the tag values from the synced data before each frame.
        EventBus.post(new DataItem.ComplicationRequest(context, ZonedDateTime.now()), true);
        CountDownLatch updated = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(updated::countDown);
        assertTrue(updated.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        ComplicationData steps = ComplicationProvider.getOrCreateData(context, ComplicationType.ShortText, 13);

        assertEquals("4321", steps.data.text);
    }

    @Test
    public void timezoneShowsItsLabelAsTitle() {
        EventBus.post(new DataItem.ComplicationRequest(context, ZonedDateTime.now()), true);
        ComplicationData zone = ComplicationProvider.getOrCreateData(context, ComplicationType.ShortText, 15);

        assertEquals("New York", zone.data.title);
    }

    /** The face's ranged complications of the synced temperature and of the day of the month draw their values. */
    @Test
    public void rangedTemperatureAndDayComplicationsDrawTheirValues() {
        SyncData data = SyncData.getInstance(context);
        data.phoneSettings.locationPermission = true;
        data.phoneWeather.current.temp = 17;
        data.phoneWeather.current.tempMin = 12;
        data.phoneWeather.current.tempMax = 21;
        RangedValueProvider.INSTANCE.cache.clear();
        ZonedDateTime now = ZonedDateTime.now();
        EventBus.post(new DataItem.ComplicationRequest(context, now), true);

        WatchFaceDrawer drawer = new WatchFaceDrawer(context, AnimationHost.PreviewMode.Phone);
        drawer.applySettings(context, new HashMap<String, Object>());
        for (int option : new int[]{18, 19}) {
            WatchFaceDocument document = new WatchFaceDocument("Ranged");
            document.watchPart = ElementType2.Complication;
            document.complicationType = ComplicationType.RangedValue;
            ElementSelection element = new ElementSelection(document);
            element.index = option;
            drawer.faceContext.interactiveElements.elements.elements.add(element);
        }
        drawer.drawWatchFace(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)), new Rect(0, 0, 320, 320), now, true, false, false);

        ComplicationBuilder temperature = RangedValueProvider.INSTANCE.cache.get(18).data;
        assertEquals(12f, temperature.min, 0f);
        assertEquals(17f, temperature.value, 0f);
        assertEquals(21f, temperature.max, 0f);
        assertEquals("17 °C", temperature.text);
        assertEquals(now.getDayOfMonth(), RangedValueProvider.INSTANCE.cache.get(19).data.value, 0f);
    }
}
