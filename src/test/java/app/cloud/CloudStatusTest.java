package app.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.callback.ResultCallback;

/** The server status the maintenance banner rests on: maintenance, app version, admin override. */
@RunWith(RobolectricTestRunner.class)
public class CloudStatusTest {
    @Before
    public void reset() {
        FirebaseFirestore.getInstance().clearPersistence();
    }

    private static MaintenanceConfig fetch(Object... keyValues) {
        if (keyValues.length > 0) {
            Map<String, Object> status = new HashMap<>();
            for (int i = 0; i < keyValues.length; i += 2) {
                status.put((String) keyValues[i], keyValues[i + 1]);
            }
            FirebaseFirestore.getInstance().document("config/server").set(status);
        }
        MaintenanceConfig[] config = new MaintenanceConfig[1];
        CloudRepository.instance.fetchMaintenance(new ResultCallback(20) {
            @Override
            public void onSuccess(Object result) {
                config[0] = (MaintenanceConfig) result;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(config[0], CloudRepository.instance.maintenanceConfig);
        return config[0];
    }

    @Test
    public void maintenanceClosesTheLibraryExceptForAllowedAdmins() {
        MaintenanceConfig config = fetch("maintenance", true, "maintenance-duration", 150L, "allow-admin", true, "nr-public-presets", 12L);
        UserProfile user = new UserProfile();
        UserProfile admin = new UserProfile();
        admin.admin = true;

        assertEquals(Long.valueOf(12), config.publicCounts.get("nr-public-presets"));
        assertTrue(config.isUnavailable(user));
        assertTrue(config.getMaintenanceMessage(user).contains("We expect to be back in about 2 hours."));
        assertFalse(config.isUnavailable(admin));
        assertNull(config.getMaintenanceMessage(admin));
    }

    @Test
    public void aNewerServerVersionTurnsThisAppAway() {
        MaintenanceConfig config = fetch("min-version", 9L, "maintenance-text", "Back soon");

        assertTrue(config.isUnavailable(null));
        assertTrue(config.getMaintenanceMessage(null).contains("is not compatible with the latest"));
    }

    @Test
    public void withoutAStatusDocumentTheLibraryIsOpen() {
        MaintenanceConfig config = fetch();

        assertFalse(config.isUnavailable(null));
        assertEquals(-1, config.maxUsers);
        assertNull(config.getMaintenanceMessage(null));
    }
}
