package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.WatchFaceService;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.mitazo.wristwear.pujielib.MitazoWatchApplication;
import com.mitazo.wristwear.pujiewatchlib.TapAction;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.forecast.PrefsProvider;
import watchface.settings.SettingKey;

/**
 * The watch program from its start: Wear OS binds the face service, its engine draws on a surface,
 * and the host sends ambient changes, taps, complication data and phone data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MitazoWatchApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MitazoWatchFaceServiceTest {
    static final int BROWN_STONE = 0xFF2B1D14;

    Application app;
    MitazoWatchFaceService.WatchFaceEngine engine;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WatchTestSupport.reset(app);
        MitazoWatchFaceService.skipNextEvent = false;
    }

    @After
    public void tearDown() {
        if (engine != null) {
            engine.detach();
        }
    }

    /** Binds the service as Wear OS does, attaches the engine to a 400 px surface and waits for its settings. */
    MitazoWatchFaceService.WatchFaceEngine start() {
        engine = WatchTestSupport.attach();
        WatchTestSupport.settle(40);
        return engine;
    }

    Bitmap frame() {
        engine.draw();
        return engine.getBitmap();
    }

    @Test
    public void drawsTheFaceFromItsSettings() {
        start();
        assertNotNull(engine.faceRenderer.config);
        assertEquals(BROWN_STONE, frame().getPixel(60, 60));

        PrefsProvider.INSTANCE.getWidgetOrMainPrefs(app, false).edit().putInt("BackFaceColor", 0xFF0000FF).commit();
        engine.applySettings(true, false, false, false, false);
        assertEquals(0xFF0000FF, frame().getPixel(60, 60));
    }

    @Test
    public void showsTheWaitScreenUntilPermissionsAreAsked() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        start();
        assertEquals(app.getColor(R.color.main_red_background), frame().getPixel(10, 200));
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals("com.mitazo.wristwear.pujieblack.PermissionRequestActivity", request.getComponent().getClassName());

        // The first tap is swallowed and the face shows again.
        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 200, 200, 0);
        assertEquals(BROWN_STONE, frame().getPixel(60, 60));
    }

    @Test
    public void switchesToAmbientAndBack() {
        start();
        engine.setAmbient(true);
        Bitmap ambient = frame();
        assertEquals(0xFF000000, ambient.getPixel(60, 60));
        assertFalse(engine.faceRenderer.scheduler.running);

        engine.setAmbient(false);
        assertEquals(BROWN_STONE, frame().getPixel(60, 60));
        assertTrue(engine.faceRenderer.scheduler.running);
    }

    @Test
    public void showsComplicationDataAndRunsItsTapAction() {
        start();
        PrefsProvider.INSTANCE.getWidgetOrMainPrefs(app, false).edit().putInt("IndicatorBackColor", 0xFF00FF00).commit();
        engine.applySettings(true, false, false, false, false);
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent("test.OPEN_STEPS"), PendingIntent.FLAG_IMMUTABLE);
        engine.onComplicationDataUpdate(0, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("42")).setTapAction(open).build());

        // The left slot (centre 100,200, radius 40) is filled with the indicator colour; a hand
        // may cross one of the points.
        Bitmap face = frame();
        int green = 0;
        for (int[] p : new int[][]{{66, 200}, {100, 165}, {100, 235}}) {
            if (face.getPixel(p[0], p[1]) == 0xFF00FF00) {
                green++;
            }
        }
        assertTrue(green >= 2);

        engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 100, 200, 0);
        assertEquals("test.OPEN_STEPS", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(15, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void settingsAndActionsFromThePhoneReachTheFace() {
        start();
        Activity phone = Robolectric.buildActivity(Activity.class).create().get();
        TapAction open = new TapAction("Clock", "com.example.clock", TapActionType.WearApp);
        open.mClassName = "com.example.clock.Main";
        PutDataMapRequest request = PutDataMapRequest.create("/pjb-settings");
        request.getDataMap().putInt("BackFaceColor", 0xFFFF0000);
        try {
            request.getDataMap().putString(SettingKey.UISettings_PhoneSendsActionToPerform.toString(), open.ToStoreString(app, false).toString());
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        com.google.android.gms.wearable.Asset font = com.google.android.gms.wearable.Asset.createFromBytes(new byte[] {1, 2, 3});
        request.getDataMap().putAsset("TypeFaceReturn_Lobster", font);
        Wearable.getDataClient(phone).putDataItem(request.asPutDataRequest());
        WatchTestSupport.settle(40);

        assertEquals("com.example.clock.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0xFFFF0000, frame().getPixel(60, 60));
        // The typeface the phone sent is stored for the face to load.
        assertTrue(new java.io.File(app.getFilesDir(), "typefaces/" + font.getDigest()).isFile());
    }

    @Test
    public void sendsItsBatteryStateToThePhone() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        start();
        Activity phone = Robolectric.buildActivity(Activity.class).create().get();
        List<DataItem> items = Wearable.getDataClient(phone).getDataItems(Uri.parse("wear://*/pjb-wear")).getResult();
        int status = -1;
        for (DataItem item : items) {
            status = DataMapItem.fromDataItem(item).getDataMap().getInt("DataSettings_IndicatorWatchBatteryStatus", status);
        }
        assertEquals(57, status);
    }

    @Test
    public void isStandaloneUntilAPhoneOffersRemoteControl() {
        start();
        assertTrue(MitazoWatchFaceService.isStandalone);
        assertTrue(PrefsProvider.INSTANCE.getUiPrefs(app).getBoolean("UISettings_IsAlone", false));

        Activity phone = Robolectric.buildActivity(Activity.class).create().get();
        Wearable.getCapabilityClient(phone).addLocalCapability("remote_control");
        WatchTestSupport.settle(40);
        assertFalse(MitazoWatchFaceService.isStandalone);
        assertFalse(PrefsProvider.INSTANCE.getUiPrefs(app).getBoolean("UISettings_IsAlone", true));
    }
}
