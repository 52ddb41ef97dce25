package app.async;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.forecast.PrefsProvider;
import app.wear.face.render.config.FaceConfig;
import app.wear.face.render.sync.DataSyncManager;
import wearsync.DataRequest;

/**
 * The phone's sender (WearSyncManager) and the watch program's face, joined by the data layer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchLinkTest {
    Application app;
    MitazoWatchFaceService.WatchFaceEngine engine;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        FaceConfig.complicationData.clear();
        DataSyncManager.releaseInstance();
        WearSyncManager.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALENDAR);
    }

    @After
    public void tearDown() {
        if (engine != null) {
            engine.detach();
        }
    }

    void startWatch() {
        MitazoWatchFaceService service = Robolectric.buildService(MitazoWatchFaceService.class).create().get();
        engine = (MitazoWatchFaceService.WatchFaceEngine) ((WatchFaceService.HostBinder) service.onBind(new Intent())).attachEngine(400, 400);
        settle();
    }

    void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsSentByThePhoneReachTheWatchFace() {
        startWatch();
        WearSyncManager phone = WearSyncManager.getInstance(app);
        DataRequest request = WearSyncManager.createPath(true);
        request.dataMap.entries.put("BackFaceColor", 0xFF0000FF);
        phone.dataClient.putDataItem(request.asPutDataRequest());
        settle();

        engine.draw();
        assertEquals(0xFF0000FF, engine.getBitmap().getPixel(60, 60));
    }
}
