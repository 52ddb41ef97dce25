package app.scripting;

import android.content.Context;

import app.ads.SyncData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZonedDateTime;

import static org.junit.Assert.assertEquals;

/** Script tags read the phone's synced location, weather and fitness. */
@RunWith(RobolectricTestRunner.class)
public class SyncedTagsTest {

    static DataItem item(String tag) {
        for (DataItem item : TaskerVariables.ALL_VARIABLES)
            if (tag.equals(item.tag))
                return item;
        throw new AssertionError(tag);
    }

    @Test
    public void tagsReadSyncedData() {
        Context context = RuntimeEnvironment.getApplication();
        SyncData.instance = null;
        SyncData data = SyncData.getInstance(context);
        data.phoneLocation.locality = "Oslo";
        data.phoneLocation.latitude = 59.9f;
        data.phoneWeather.current.temp = 20;
        data.phoneFitness.running.setHistory(new int[]{0, 0, 0, 0, 0, 0, 1800});

        DataItem.ComplicationRequest request = new DataItem.ComplicationRequest(context, ZonedDateTime.now());
        assertEquals("Oslo", item("[loc_lclty]").computeValue(request));
        assertEquals(59.9f, (Float) item("[loc_lat]").computeValue(request), 0.001f);
        // Celsius is the default temperature unit; running seconds become minutes.
        assertEquals(20, TaskerVariables.TEMPERATURE.computeValue(request));
        assertEquals(30, TaskerVariables.RUNNING_TIME.computeValue(request));
    }
}
