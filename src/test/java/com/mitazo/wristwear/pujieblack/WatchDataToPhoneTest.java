package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import app.ads.BatteryState;
import app.ads.SyncData;
import app.forecast.PrefsProvider;
import app.forecast.TapAction;
import app.ui3.BatteryNotifier;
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

    /** The phone's settings item as the watch program sees it (its time), or 0. */
    private long phoneItemTime() {
        long time = 0;
        for (com.google.android.gms.wearable.DataItem item : Wearable.getDataClient(new WatchContext(app))
                .getDataItems(android.net.Uri.parse("wear://*/pjb-settings")).getResult()) {
            com.google.android.gms.wearable.DataMap map = com.google.android.gms.wearable.DataMapItem.fromDataItem(item).getDataMap();
            if (map.getString("DataSettings_ContainerPhone") != null) {
                time = Math.max(time, map.getLong("time"));
            }
        }
        return time;
    }

    @Test
    public void watchLocationIsStoredAndThePhoneDataSentBack() throws Exception {
        SyncData.LocationData sent = new SyncData.LocationData();
        sent.latitude = 35.68f;
        sent.longitude = 139.69f;
        sent.hasLocation = true;
        PutDataMapRequest request = PutDataMapRequest.create("/pjb-wear");
        request.getDataMap().putString("UISettings_WatchSendsLocationInfo", StringCodec.encode(sent.toJson().toString()));
        long before = phoneItemTime();

        putFromWatch(request);
        // The phone's answer is put by its sync task on a background thread.
        for (int i = 0; i < 300 && phoneItemTime() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(35.68f, SyncData.getInstance(app).watchLocation.latitude, 0.001f);
        assertTrue(PrefsProvider.INSTANCE.getDataPrefs(app).getString("DataSettings_ContainerWatch", "").contains("35.68"));
        assertTrue(phoneItemTime() > before);
    }

    /** "Watch charged": a full watch battery (status 5) is announced once per charge when the notification is on. */
    @Test
    public void fullWatchBatteryIsAnnouncedOnce() throws Exception {
        PrefsProvider.INSTANCE.getUiPrefs(app).edit().putBoolean("UISettings_NotificationsNotifyWatchBatteryCharged", true).commit();
        BatteryNotifier.INSTANCE.notified = false;
        BatteryState full = new BatteryState();
        full.level = 100;
        full.status = 5;
        full.deviceModel = "Test Watch";
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 2; i++) {
            PutDataMapRequest request = PutDataMapRequest.create("/pjb-wear");
            request.getDataMap().putString("UISettings_WatchSendsBatteryInfo", StringCodec.encode(full.toJson().toString()));
            request.getDataMap().putLong("time", i);
            putFromWatch(request);
            if (i == 0) {
                assertEquals(1, shadowOf(notifications).getAllNotifications().size());
                assertEquals("Your Test Watch is charged!", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
                notifications.cancelAll();
            }
        }

        // Still full: not announced again.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
