package app.settings2;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import app.forecast.PrefsProvider;
import app.ui.items.VoidSetting;

import com.mitazo.wristwear.pujieblack.R;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import watchface.settings.SettingKey;

/** Settings > Time zones: each zone row sums up its label and the zone's standard UTC offset. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneSummaryTest {

    @Before
    public void setUp() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
    }

    private VoidSetting row(FragmentActivity activity, String zone, String label) {
        TimeZoneSettingsPage page = new TimeZoneSettingsPage();
        activity.getSupportFragmentManager().beginTransaction().add(page, "zones").commitNow();
        PrefsProvider.INSTANCE.getUiPrefs(activity).edit()
                .putString(SettingKey.UISettings_TimeZone1.toString(), zone)
                .putString(SettingKey.UISettings_TimeZone1Label.toString(), label)
                .commit();
        return page.createTimeZoneItem(SettingKey.UISettings_TimeZone1, SettingKey.UISettings_TimeZone1Label, R.string.time_zone_1);
    }

    @Test
    public void zoneRowShowsLabelOffsetAndZoneName() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoidSetting row = row(activity, "Asia/Kolkata", "Home");

        assertEquals("Home - UTC + 05:30 (" + TimeZone.getTimeZone("Asia/Kolkata").getDisplayName() + ")",
                row.formatter.format(activity, row));
    }

    @Test
    public void negativeOffsetUsesTheStandardOffsetWhateverTheDate() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoidSetting row = row(activity, "America/St_Johns", "Office");

        // St. John's is UTC-03:30 in winter and UTC-02:30 in summer; the row always shows the raw offset.
        assertEquals("Office - UTC - 03:30 (" + TimeZone.getTimeZone("America/St_Johns").getDisplayName() + ")",
                row.formatter.format(activity, row));
    }
}
