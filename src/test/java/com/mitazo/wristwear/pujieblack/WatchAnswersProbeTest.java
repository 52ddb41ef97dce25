package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.async.WearSyncManager;

/**
 * The phone's connection probe reaches the watch program's listener service
 * (WearableListenerWatch), which answers with its "available" message; the phone's listener
 * service (WearableListenerPhone) hands it to the waiting callback before the timeout, which then
 * stays quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchAnswersProbeTest {
    @Test
    public void theWatchProgramAnswersTheProbe() throws Exception {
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

        // The request goes out on background threads; the answer comes back on the main looper.
        for (int i = 0; i < 300 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(List.of("answered"), events);
        assertNull(phone.pendingCallback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("answered"), events);
    }
}
