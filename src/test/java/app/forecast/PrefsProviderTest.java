package app.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsProviderTest {
    @Test
    public void widgetAndMainSettingsLiveInSeparateFiles() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsProvider prefs = new PrefsProvider();
        prefs.getWidgetOrMainPrefs(context, true).edit().putString("k", "widget").commit();
        prefs.getWidgetOrMainPrefs(context, false).edit().putString("k", "face").commit();

        assertNotSame(prefs.getWidgetOrMainPrefs(context, true), prefs.getWidgetOrMainPrefs(context, false));
        assertEquals("widget", context.getSharedPreferences("MitazoBlackWidgetPrefs", 0).getString("k", null));
        assertEquals("face", context.getSharedPreferences("MitazoBlackPrefs", 0).getString("k", null));
    }
}
