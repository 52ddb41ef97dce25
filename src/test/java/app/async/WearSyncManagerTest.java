package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.mitazo.wristwear.pujielib.WearableListenerWatch;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wearsync.DataRequest;

@RunWith(RobolectricTestRunner.class)
public class WearSyncManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aConnectionRequestReachesTheDataLayerAndTimesOutWithoutAReply() throws Exception {
        // No watch program: its listener service (declared in the same manifest) would answer.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, WearableListenerWatch.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        WearSyncManager manager = new WearSyncManager(context);
        List<String> events = new ArrayList<>();
        manager.requestConnection(new WearSyncManager.ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
                events.add("failure");
            }

            @Override
            public void onResult(String result, String key) {
                events.add("result " + result);
            }
        }, 5000);

        // The data item goes out on a background thread.
        DataItem item = null;
        for (int i = 0; i < 100 && item == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (DataItem stored : Wearable.getDataClient(context).getDataItems(
                    android.net.Uri.parse("wear://*/pjb-settings")).getResult()) {
                item = stored;
            }
            if (item == null) {
                Thread.sleep(20);
            }
        }
        DataMap map = DataMapItem.fromDataItem(item).getDataMap();
        assertTrue(map.getLong("UISettings_PhoneRequestsConnection") > 0);

        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("failure"), events);
        assertNull(manager.pendingCallback);
    }

    @Test
    public void dataItemValuesKeepTheirTypes() {
        DataRequest request = WearSyncManager.createPath(false);
        request.dataMap.entries.put("UISettings_WeatherSource", 2);
        request.dataMap.entries.put("UISettings_IgnoreDst", 2);
        request.dataMap.entries.put("UISettings_TimeZone1", "Asia/Tokyo");
        request.dataMap.entries.put("ShareCodeKeepConfig", Boolean.TRUE);

        DataMap map = DataMapItem.fromDataItem(
                Wearable.getDataClient(context).putDataItem(request.asPutDataRequest()).getResult()).getDataMap();
        assertEquals("/pjb-wear", request.path);
        assertEquals(2, map.getInt("UISettings_WeatherSource"));
        assertEquals("Asia/Tokyo", map.getString("UISettings_TimeZone1"));
        assertTrue(map.getBoolean("ShareCodeKeepConfig"));
        assertTrue(map.getLong("time") > 0);
    }
}
