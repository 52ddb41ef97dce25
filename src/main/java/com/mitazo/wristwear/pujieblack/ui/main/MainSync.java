/*
 * Pushes settings changes through the watch face drawer and, when automatic watch updates are
 * enabled, syncs settings to the watch. syncWatch either queues an UpdateTask on AsyncTask's
 * serial executor or calls applySync on the calling thread, then starts a SettingsSyncTask.
 * applySync runs the steps picked by SyncOptions in a fixed order and ends with the caller's
 * redraw callback.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import app.forecast.SettingsSyncTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.concurrent.Executor;

import app.ads.EventBus;
import app.async.AsyncLoader;
import app.async.WearSyncManager;
import app.forecast.DisplayConfig;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.forecast.WatchFaceDrawer;
import app.graphics.AnimationHost;
import app.ui.picker.UpdateTask;
import app.settings.WatchFaceSettings;
import watchface.settings.SettingKey;

public final class MainSync {

    /**
     * Flags that steer syncWatch and applySync; booleans not set stay false and the callback stays
     * null.
     */
    public static final class SyncOptions {
        public boolean runInBackground;
        public boolean refreshSchedule;
        public boolean pushToWatch;
        public boolean reconnect;
        public PrefsUtil.SyncCallback callback;

        // When set, the automatic watch update after a sync is skipped
        public boolean skipUpdate;

        public SyncOptions() {
            skipUpdate = false;
        }
    }
    
    public static void syncWatch(Context context, WatchFaceDrawer drawer,
                                 SyncOptions o) {

        // A null drawer skips the drawer update but still allows the auto-update sync below.
        if (drawer != null) {
            if (o.runInBackground) {
                UpdateTask task = new UpdateTask(context, drawer, o, 7);
                Handler mainHandler = AsyncLoader.mainHandler;
                // SERIAL_EXECUTOR runs queued tasks one at a time in submission order, so
                // background updates do not overlap.
                Executor executor = AsyncTask.SERIAL_EXECUTOR;
                executor.execute(task);
            } else {
                applySync(context, drawer, o);
            }
        }

        PrefsProvider prefs = PrefsProvider.INSTANCE;
        SharedPreferences uiPrefs = prefs.getUiPrefs(context);
        // The stored value wins; the setting's declared default applies only when the key is
        // absent.
        boolean isAutoUpdate = uiPrefs.getBoolean("UISettings_AutoUpdateWatch",
                PrefsUtil.getDefaultBoolean(SettingKey.UISettings_AutoUpdateWatch));
        if (!o.skipUpdate && isAutoUpdate) {
            // Inside this branch skipUpdate is false, so this lookup always receives false.
            SharedPreferences main = prefs.getWidgetOrMainPrefs(context,
                    o.skipUpdate);
            SharedPreferences data = prefs.getDataPrefs(context);
            WearSyncManager sync = WearSyncManager.getInstance(context);
            AsyncTask.execute(new SettingsSyncTask(context, main, uiPrefs, data, sync,
                    true, true, true, false));
        }
    }

    /**
     * drawer must not be null, because both the pushToWatch branch and its else branch dereference
     * it. Steps run as refresh, then apply or hand over display config, then reset, then callback.
     */
    public static void applySync(Context context, WatchFaceDrawer drawer,
                                 SyncOptions o) {

        PrefsProvider prefs = PrefsProvider.INSTANCE;
        if (o.refreshSchedule) {
            WatchFaceSettings.DEFAULT.refresh(context, prefs.getUiPrefs(context));
            EventBus.post(drawer.faceContext.getState(), true);
        }

        if (o.pushToWatch) {
            SharedPreferences main = prefs.getWidgetOrMainPrefs(context,
                    o.skipUpdate);

            drawer.applySettings(context, main);
        } else {
            // Hand the model's display configuration over to the app state
            AnimationHost host = drawer.faceContext;
            DisplayConfig config = host.modelRoot.scene.displayConfig;
            // Assigns the scene's config object to the app state; nothing is written to the watch
            // in this case.
            host.appState.displayConfig = config;
        }

        if (o.reconnect) {
            drawer.resetDrawing(true);
        }

        PrefsUtil.SyncCallback notify = o.callback;
        if (notify != null) {
            // Called last so the redraw is scheduled after settings, config and reset have all
            // been applied.
            notify.scheduleRedraw();
        }
    }
}
