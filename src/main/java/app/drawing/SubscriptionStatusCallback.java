/*
 * Final step before opening a library: it reads the cloud maintenance config fetched for
 * LibraryAccessCallback. It opens CloudActivity when the config allows it, and otherwise the local
 * element library. Either way, the caller's LaunchParams and MultiCallback are passed on
 * unchanged.
 */
package app.drawing;

import app.callback.ResultCallback;
import app.cloud.MaintenanceConfig;
import app.dispatch.MultiCallback;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public final class SubscriptionStatusCallback extends ResultCallback {
    public final ScreenMetrics activity;
    public final LaunchParams settings;
    public final MultiCallback callback;

    public SubscriptionStatusCallback(ScreenMetrics activity, LaunchParams settings, MultiCallback callback) {
        super(20);
        this.activity = activity;
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        MaintenanceConfig config = (MaintenanceConfig) result;
        // The cloud screen opens only when the config accepts version 8 and no maintenance is flagged.
        boolean openCloud = config != null && 8L >= config.minVersion && !config.maintenance;
        NavigationHelper.openLibrary(openCloud, this.activity, this.settings, this.callback);
    }

    @Override
    public final void onError(Exception error) {
        // A failed config fetch never blocks the user: it falls back to the element library, as a
        // rejecting config does.
        NavigationHelper.openLibrary(false, this.activity, this.settings, this.callback);
    }
}
