package app.sync;

import android.content.Context;

import app.forecast.PrefsUtil;
import watchface.WatchFaceUpdater;

/** The phone's answers to the watch: its synced data, and with it the face settings. */
public final class WatchSync {
    /** Sends the synced data (phone and watch location among it), then tells the callback. */
    public static void sendLocation(Context context, PrefsUtil.SyncCallback callback) {
        WatchFaceUpdater.instance.update(context, true, false, false, false);
        callback.invoke();
    }

    /** Sends the synced data and the face settings, and redraws the widgets when asked. */
    public static void sendDataAndSettings(Context context, PrefsUtil.SyncCallback callback, boolean updateWidgets) {
        WatchFaceUpdater.instance.update(context, true, true, updateWidgets, false);
        callback.invoke();
    }

    /** Sends the synced data and the face settings after a change of the face on the phone. */
    public static void requestSync(Context context, boolean updateWidgets) {
        WatchFaceUpdater.instance.update(context, true, true, updateWidgets, false);
    }
}
