package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitazo.wristwear.pujieblack.MitazoWatchFaceService;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.WatchTestSupport;
import com.mitazo.wristwear.pujieblack.libraries.LibraryActivity;
import com.mitazo.wristwear.pujieblack.libraries.LibraryFragment;

import documents.LibraryTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;
import app.forecast.SettingsSyncTask;
import app.preset.PresetManager;
import app.wear.face.render.PreferenceStore;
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

    @Test
    public void textSettingsOfThePhonesSyncArriveReadable() throws Exception {
        startWatch();
        String calendar = "{\"AppName\":\"Calendar\",\"PackageName\":\"\",\"TapType\":\"CalendarView\"}";
        PrefsProvider prefs = PrefsProvider.INSTANCE;
        prefs.getUiPrefs(app).edit().putString("UISettings_TapViewAction1", calendar).commit();
        // The settings screens send every setting this way; text settings go packed.
        new SettingsSyncTask(app, prefs.getWidgetOrMainPrefs(app, false), prefs.getUiPrefs(app), prefs.getDataPrefs(app),
                WearSyncManager.getInstance(app), true, true, false, false).run();
        for (int i = 0; i < 2; i++) {
            CountDownLatch sent = new CountDownLatch(1);
            AsyncTask.execute(sent::countDown);
            assertTrue(sent.await(20, TimeUnit.SECONDS));
            WatchTestSupport.settle(20);
        }

        assertEquals(calendar, PreferenceStore.shared.getUiPreferences(app).getString("UISettings_TapViewAction1", ""));
    }

    /** A face of the library that the face settings don't hold, sent from its card to the connected watch, is drawn by the watch face. */
    @Test
    public void aLibraryFaceSentToTheConnectedWatchIsDrawnThere() throws Exception {
        LibraryTestSupport.freshLibrary(app);
        try (OutputStream out = PresetManager.getPresetFile("Blue Dial", false, true).openOutputStream()) {
            out.write(ImageCodec.serialize(app, Map.of("BackFaceColor", 0xFF0000FF), false).getBytes());
        }
        startWatch();
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class,
                new Intent(app, LibraryActivity.class).putExtra("LibraryType", "LocalLibrary")).setup().get();
        LibraryTestSupport.drain();
        RecyclerView list = ((LibraryFragment) library.pagerAdapter.getFragment(0)).recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // The card's send button opens the send dialog, whose probe the watch program answers.
        list.getChildAt(0).findViewById(R.id.btn_send).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 300 && dialog.findViewById(R.id.connection_progress).getVisibility() == View.VISIBLE; i++) {
            WatchTestSupport.settle(1);
        }
        dialog.findViewById(R.id.btn_connected_watch).performClick();
        LibraryTestSupport.drain();
        WatchTestSupport.settle(40);

        assertEquals(0xFF0000FF, PreferenceStore.shared.getFacePreferences(app, false).getInt("BackFaceColor", 0));
        engine.draw();
        assertEquals(0xFF0000FF, engine.getBitmap().getPixel(60, 60));
    }
}
