package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.ads.SyncData;
import app.forecast.TapAction;
import app.util.StringCodec;
import app.util.TapActionStore;

/**
 * The watch program puts data items; the data layer stand-in hands them to the phone's listener
 * service from the manifest (WearableListenerPhone), whose handlers store them on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchDataToPhoneTest {
    /** A context of the watch program: the stand-in tells the two programs apart by class name. */
    static final class WatchContext extends ContextWrapper {
        WatchContext(Context base) {
            super(base);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private void putFromWatch(PutDataMapRequest request) throws Exception {
        Wearable.getDataClient(new WatchContext(app)).putDataItem(request.asPutDataRequest());
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchTapActionListReachesThePhoneStore() throws Exception {
        JSONObject action = new JSONObject().put("TapType", "WearApp").put("AppName", "Timer").put("PackageName", "com.example.timer");
        PutDataMapRequest request = PutDataMapRequest.create("/pjb-wear");
        request.getDataMap().putString("UISettings_WearableSendsTapActions", "WatchApps");
        request.getDataMap().putString("WatchApps", new JSONObject().put("Actions", new JSONArray().put(action)).toString());

        putFromWatch(request);

        List<TapAction> stored = TapActionStore.INSTANCE.getActions(app, TapActionType.WearApp);
        assertEquals(1, stored.size());
        assertEquals("com.example.timer", stored.get(0).packageName);
    }

    @Test
    public void packedWatchBatteryIsDecodedIntoSyncData() throws Exception {
        app.ads.BatteryState sent = new app.ads.BatteryState();
        sent.level = 77;
        sent.deviceModel = "Test Watch";
        PutDataMapRequest request = PutDataMapRequest.create("/pjb-wear");
        request.getDataMap().putString("UISettings_WatchSendsBatteryInfo", StringCodec.encode(sent.toJson().toString()));

        putFromWatch(request);

        assertEquals(77, SyncData.getInstance(app).watchBattery.level);
        assertEquals("Test Watch", SyncData.getInstance(app).watchBattery.deviceModel);
    }
}
