package app.async;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;
import com.mitazo.wristwear.pujieblack.WatchTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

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
        WatchTestSupport.reset(app);
        WearSyncManager.instance = null;
    }

    @After
    public void tearDown() {
        if (engine != null) {
            engine.detach();
        }
    }

    void startWatch() {
        engine = WatchTestSupport.attach();
        WatchTestSupport.settle(40);
    }

    @Test
    public void settingsSentByThePhoneReachTheWatchFace() {
        startWatch();
        WearSyncManager phone = WearSyncManager.getInstance(app);
        DataRequest request = WearSyncManager.createPath(true);
        request.dataMap.entries.put("BackFaceColor", 0xFF0000FF);
        phone.dataClient.putDataItem(request.asPutDataRequest());
        WatchTestSupport.settle(40);

        engine.draw();
        assertEquals(0xFF0000FF, engine.getBitmap().getPixel(60, 60));
    }
}
