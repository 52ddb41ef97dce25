package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.google.android.gms.wearable.Wearable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.async.WearSyncManager;

/**
 * Link job 2: the phone's connection probe is answered by the watch's "available" message, which
 * the phone's listener service (WearableListenerPhone) hands to the waiting callback before the
 * timeout; the timeout then stays quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchAnswersProbeTest {
    /** A context of the watch program: the stand-in tells the two programs apart by class name. */
    static final class WatchContext extends ContextWrapper {
        WatchContext(Context base) {
            super(base);
        }
    }

    @Test
    public void theWatchsAvailableMessageAnswersTheProbe() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WearSyncManager.instance = null;
        WearSyncManager phone = WearSyncManager.getInstance(app);
        List<String> events = new ArrayList<>();
        phone.requestConnection(new WearSyncManager.ResponseCallback() {
            @Override
            public void onStart() {
                events.add("answered");
            }

            @Override
            public void onFailure() {
                events.add("failed");
            }

            @Override
            public void onResult(String watchVersion, String phoneVersion) {
                events.add("mismatch " + watchVersion);
            }
        }, 5000);

        String answer = new JSONObject().put("UISettings_WatchShowsItsAvailable", true)
                .put("UISettings_WatchShowsItsVersion", "0.0-watch").toString();
        Wearable.getMessageClient(new WatchContext(app)).sendMessage("phone", "/pjb-wear", answer.getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < 50 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // allow_version_mismatch is off by default, so a different watch version is not shown.
        assertEquals(List.of("answered"), events);
        assertNull(phone.pendingCallback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("answered"), events);
    }
}
