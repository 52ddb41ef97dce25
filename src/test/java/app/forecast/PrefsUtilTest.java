package app.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import watchface.settings.SettingKey;
import watchface.settings.WatchSetting;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appSettingsDefaultToTheirKeysValue() {
        assertTrue(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_AutoUpdateWatch));
        assertFalse(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_UseEnglish));
        assertEquals(1, PrefsUtil.getDefaultInt(context, SettingKey.UISettings_WeatherSource));
        assertEquals(10000, PrefsUtil.getDefaultInt(context, SettingKey.UISettings_GoogleFitStepsGoal));
        assertEquals("Europe/London", PrefsUtil.getDefaultString(SettingKey.UISettings_TimeZone2));
        // A boolean read as text or an int keeps a usable value.
        assertEquals("true", PrefsUtil.getDefaultString(SettingKey.UISettings_AutoUpdateWatch));
        assertEquals(1, PrefsUtil.getDefaultInt(context, SettingKey.UISettings_AutoUpdateWatch));
    }

    @Test
    public void faceSettingsDefaultByTheirName() {
        assertEquals(0xFFFFFFFF, PrefsUtil.getDefaultInt(context, WatchSetting.AnalogSecondsColor));
        assertEquals(Integer.MAX_VALUE / 2, PrefsUtil.getDefaultInt(context, WatchSetting.SetDigitalClockSize));
        assertEquals(1, PrefsUtil.getDefaultInt(context, WatchSetting.SetAnalogSecondsHandType));
        assertFalse(PrefsUtil.getDefaultBoolean(WatchSetting.ShowDigitalClock));
        assertEquals("", PrefsUtil.getDefaultString(WatchSetting.CustomTicks));
    }

    @Test
    public void readsFallBackToTheDefaultUntilAValueIsStored() {
        SharedPreferences prefs = context.getSharedPreferences("prefs-util-test", 0);
        assertEquals(30, PrefsUtil.getInt(context, prefs, SettingKey.UISettings_GoogleFitActivityGoal));
        PrefsUtil.putInt(prefs, "UISettings_GoogleFitActivityGoal", 45);
        assertEquals(45, PrefsUtil.getInt(context, prefs, SettingKey.UISettings_GoogleFitActivityGoal));

        PrefsUtil.putString(prefs, SettingKey.UISettings_TimeZone1, "Asia/Kolkata");
        assertEquals("Asia/Kolkata", PrefsUtil.getString(prefs, SettingKey.UISettings_TimeZone1));
        PrefsUtil.putString(prefs, "UISettings_TimeZone1", null);
        assertNull(prefs.getString("UISettings_TimeZone1", null));
        assertEquals("America/New_York", PrefsUtil.getString(prefs, SettingKey.UISettings_TimeZone1));
    }

    @Test
    public void textHelpers() {
        assertEquals("Light rain, wind", PrefsUtil.cleanText("  Light rain,\n   wind "));
        assertEquals("Roboto Slab", PrefsUtil.formatLabel("roboto slab"));
        assertEquals("Watch faces", PrefsUtil.localize("watch-faces"));
    }

    @Test
    public void colorsSortFromBrightestToDarkest() {
        ArrayList<Integer> colors = new ArrayList<>(Arrays.asList(0xFF000000, 0xFFFFFFFF, 0xFF808080));
        PrefsUtil.sortColors(colors);
        assertEquals(Arrays.asList(0xFFFFFFFF, 0xFF808080, 0xFF000000), colors);
    }
}
