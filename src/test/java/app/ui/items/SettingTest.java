package app.ui.items;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** A settings row writes its pref through the setter only on a real change, then tells its observer. */
    @Test
    public void rowWritesChangedValueOnceAndNotifies() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ui", 0);
        BooleanSetting row = new BooleanSetting(v -> prefs.edit().putBoolean("UISettings_IgnoreDst", v).commit(),
                () -> prefs.getBoolean("UISettings_IgnoreDst", false));
        int[] changes = {0};
        row.observer = s -> changes[0]++;

        row.setValue(true);
        assertTrue(prefs.getBoolean("UISettings_IgnoreDst", false));
        assertEquals(1, changes[0]);

        row.setValue(true);
        assertEquals(1, changes[0]);
    }

    /** A linked row takes the new value only while its link switch is on. */
    @Test
    public void linkedRowFollowsOnlyWhileSwitchIsOn() {
        float[] stored = {0f, 0f};
        boolean[] linked = {true};
        FloatSetting first = new FloatSetting(v -> stored[0] = v, () -> stored[0]);
        FloatSetting second = new FloatSetting(v -> stored[1] = v, () -> stored[1]);
        Setting.Listener2 link = new Setting.Listener2(0);
        link.target = new BooleanSetting(v -> linked[0] = v, () -> linked[0]);
        link.setting = second;
        first.listeners.add(link);

        first.setValue(Float.valueOf(4f));
        assertEquals(4f, stored[1], 0f);

        linked[0] = false;
        first.setValue(Float.valueOf(7f));
        assertEquals(7f, stored[0], 0f);
        assertEquals(4f, stored[1], 0f);
        assertFalse(linked[0]);
    }
}
