package com.mitazo.wristwear.pujieblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.async.WearSyncManager;
import app.forecast.TapAction;

/**
 * A phone tap action that belongs to the watch is sent over the data layer and the
 * watch face starts it; a watch tap action that belongs to the phone is sent to the phone's
 * listener service, which starts it on the phone; a watch media action from the phone plays on the watch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TapActionLinkTest {
    /** A context of the watch program: the stand-in tells the two programs apart by class name. */
    static final class WatchContext extends ContextWrapper {
        WatchContext(Context base) {
            super(base);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private MitazoWatchFaceService.WatchFaceEngine engine;

    @Before
    public void setUp() {
        WatchTestSupport.reset(app);
        WearSyncManager.instance = null;
    }

    @After
    public void tearDown() {
        if (engine != null) {
            engine.detach();
        }
    }

    private Intent nextStartedActivityFor(String packageName) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && packageName.equals(started.getComponent().getPackageName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void watchAppActionFromThePhoneStartsOnTheWatch() throws Exception {
        engine = WatchTestSupport.attach();
        WatchTestSupport.settle(50);

        new TapAction("Timer", "com.example.timer", "com.example.timer.Main", TapActionType.WearApp, false).perform(app, true);
        WatchTestSupport.settle(50);

        Intent started = nextStartedActivityFor("com.example.timer");
        assertEquals("com.example.timer.Main", started.getComponent().getClassName());
    }

    @Test
    public void watchNextTrackFromThePhonePlaysOnTheWatchNotOnThePhone() throws Exception {
        engine = WatchTestSupport.attach();
        WatchTestSupport.settle(50);

        new TapAction(TapActionType.MusicNextWatch).perform(app, true);
        WatchTestSupport.settle(50);

        java.util.List<android.view.KeyEvent> keys = shadowOf((android.media.AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertNotEquals("com.android.music.musicservicecommand", sent.getAction());
        }
    }

    @Test
    public void phoneAppActionFromTheWatchStartsOnThePhone() throws Exception {
        com.mitazo.wristwear.pujiewatchlib.TapAction action =
                new com.mitazo.wristwear.pujiewatchlib.TapAction("Maps", "com.example.maps", TapActionType.PhoneApp);
        action.mClassName = "com.example.maps.Home";

        action.StartAction(new WatchContext(app), false);
        WatchTestSupport.settle(50);

        Intent started = nextStartedActivityFor("com.example.maps");
        assertEquals("com.example.maps.Home", started.getComponent().getClassName());
    }
}
