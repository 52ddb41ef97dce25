package com.mitazo.wristwear.pujieblack;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.wearable.watchface.WatchFaceService;

import org.robolectric.Robolectric;

import app.forecast.PrefsProvider;
import app.wear.face.render.config.FaceConfig;
import app.wear.face.render.sync.DataSyncManager;

/** Set-up shared by the watch face tests: a fresh watch program, its face bound as Wear OS does, waiting for its loads. */
public final class WatchTestSupport {
    private WatchTestSupport() {
    }

    /** Drops the cached prefs, complication data and data layer, and grants the location and calendar permissions. */
    public static void reset(Application app) {
        PrefsProvider.INSTANCE.uiPrefs = null;
        PrefsProvider.INSTANCE.mainPrefs = null;
        PrefsProvider.INSTANCE.dataPrefs = null;
        FaceConfig.complicationData.clear();
        DataSyncManager.releaseInstance();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALENDAR);
    }

    /** Binds the face service and attaches its engine to a 400 px surface. */
    public static MitazoWatchFaceService.WatchFaceEngine attach() {
        MitazoWatchFaceService service = Robolectric.buildService(MitazoWatchFaceService.class).create().get();
        return (MitazoWatchFaceService.WatchFaceEngine) ((WatchFaceService.HostBinder) service.onBind(new Intent())).attachEngine(400, 400);
    }

    /** Runs the main looper that many times 10 ms apart, so background loads can post their results. */
    public static void settle(int rounds) {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
