package app.ads;

import android.content.Context;

import app.forecast.PrefsProvider;
import app.forecast.WeatherData;
import app.scripting.DataItem;
import app.scripting.TaskerVariables;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class SyncDataTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.getDataPrefs(context).edit().clear().commit();
        SyncData.instance = null;
    }

    /** What the location, weather, fitness and Tasker jobs write is saved as JSON and read back on start. */
    @Test
    public void savesToAndLoadsFromDataPrefs() throws Exception {
        SyncData data = SyncData.getInstance(context);
        data.phoneLocation.latitude = 52.5f;
        data.phoneLocation.locality = "Berlin";
        data.phoneLocation.hasLocation = true;
        data.phoneWeather.current.temp = 21.5;
        WeatherData hour = new WeatherData();
        hour.temp = 18;
        data.phoneWeather.hourly.add(hour);
        data.phoneFitness.steps.setHistory(new int[]{1, 2, 3, 4, 5, 6, 7000});
        data.phoneFitness.heartRate.max = 150;
        data.tasker.variables.put("%MOOD", "happy");
        data.saveToPrefs(context);

        String saved = PrefsProvider.INSTANCE.getDataPrefs(context).getString("DataSettings_ContainerPhone", null);
        assertEquals("Berlin", new JSONObject(saved).getJSONObject("location").getString("locality"));

        SyncData.instance = null;
        SyncData loaded = SyncData.getInstance(context);
        assertEquals(52.5f, loaded.phoneLocation.latitude, 0.001f);
        assertEquals("Berlin", loaded.phoneLocation.locality);
        assertTrue(loaded.phoneLocation.hasLocation);
        assertEquals(21.5, loaded.phoneWeather.current.temp, 0.001);
        assertEquals(1, loaded.phoneWeather.hourly.size());
        assertEquals(7000, loaded.phoneFitness.steps.getLatest());
        assertEquals(150f, loaded.phoneFitness.heartRate.max, 0.001f);
        assertEquals("happy", loaded.tasker.variables.get("%MOOD"));
        DataItem mapped = loaded.tasker.mappedItems.get(0);
        assertEquals("[tskr_MOOD]", mapped.tag);
        assertSame(TaskerVariables.TASKER_GROUP, mapped.category);
    }

    /** A Tasker variable needs one leading %, no spaces, no reserved name and an identifier after the %. */
    @Test
    public void taskerNamesAreChecked() throws Exception {
        assertEquals("[tskr_my_var]", SyncData.TaskerVariables.toTaskerTag("%my_var"));
        for (String bad : new String[]{"%my var", "%TIMEMS", "name", "%a%b", "%1abc"}) {
            try {
                SyncData.TaskerVariables.toTaskerTag(bad);
                fail(bad);
            } catch (Exception expected) {
            }
        }
        SyncData data = new SyncData();
        data.tasker.variables.put("no percent", "x");
        data.tasker.refresh();
        assertEquals("[tskr__missing]", data.tasker.mappedItems.get(0).tag);
    }
}
