package app.settings2;

import android.content.Intent;

import app.forecast.PrefsProvider;

import com.mitazo.wristwear.pujieblack.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings › Backup: "Generate backup" asks for a new .pdb document to write the backup into. */
@RunWith(RobolectricTestRunner.class)
public class BackupSettingsScreenTest {

    @Before
    public void setUp() {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
    }

    @Test
    public void generateBackupAsksForABackupDocument() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        BackupSettingsScreen screen = new BackupSettingsScreen();
        activity.openSetting(screen);
        shadowOf(activity.getMainLooper()).idle();

        new TaggedCallbackAdapter(screen, 0).bind(screen.getView(), null);

        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        String name = picker.getStringExtra(Intent.EXTRA_TITLE);
        assertTrue(name, name.contains(" - Backup ") && name.endsWith(".pdb"));
    }
}
