/*
 * Gates a report screen on the given user profile. A banned user gets a ban banner. Otherwise it
 * fetches the maintenance config and shows a maintenance banner if the user is locked out. Only
 * when neither applies does it pass the stored extra to the host's apply method. Each banner is a
 * BannerUpdateTask built from the host's screen views and next callback at the moment the result
 * arrives. It is posted through runOnUiThread so the view changes happen on the main thread.
 */
package app.cloud2;

import app.callback.ResultCallback;

import app.cloud.CloudRepository;
import app.cloud.MaintenanceConfig;
import app.cloud.UserProfile;
import app.ui.ScreenViews;

import app.dispatch.ChatResponseCallback;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import android.app.Activity;

public final class BanCheckCallback extends ResultCallback {

    public final ReportLoader owner;
    public final ScreenMetrics activity;
    public final ReportHost loader;
    public final Object extra;

    public BanCheckCallback(ReportLoader owner, ScreenMetrics activity, ReportHost loader, Object extra) {
        super(20);
        this.owner = owner;
        this.activity = activity;
        this.loader = loader;
        this.extra = extra;
    }

    @Override
    public final void onSuccess(Object result) {
        UserProfile userProfile = (UserProfile) result;
        // A banned user stops here, and both the maintenance check and the apply step are skipped.
        // The ban reason becomes the banner's HTML body.
        if (userProfile.banned) {
            String bannedReason = userProfile.bannedReason;
            ReportHost reportHost = loader;
            Activity activity = this.activity;
            ReportLoader reportLoader = owner;
            reportLoader.getClass();
            ScreenViews screenViews = reportHost.screen();
            ChatResponseCallback response = reportHost.next();
            activity.runOnUiThread(new BannerUpdateTask(reportLoader, screenViews, true, R.drawable.block_helper, "You are banned", bannedReason, response));
        } else {
            // A second, nested request. The same profile is handed to the maintenance config to
            // decide availability and the message for this particular user.
            CloudRepository.instance.fetchMaintenance(new ResultCallback(20) {
                @Override
                public final void onSuccess(Object result) {
                    MaintenanceConfig maintenance = (MaintenanceConfig) result;
                    boolean isUnavailable = maintenance.isUnavailable(userProfile);
                    BanCheckCallback callback = BanCheckCallback.this;
                    ReportHost host = callback.loader;
                    ReportLoader loader = callback.owner;
                    if (isUnavailable) {
                        Activity act = callback.activity;
                        String maintenanceMessage = maintenance.getMaintenanceMessage(userProfile);
                        loader.getClass();
                        ScreenViews screenViews = host.screen();
                        ChatResponseCallback response = host.next();
                        act.runOnUiThread(new BannerUpdateTask(loader, screenViews, true, R.drawable.worker, "Maintenance", maintenanceMessage, response));
                    } else {
                        Object extra = callback.extra;
                        loader.getClass();
                        // Any exception from apply is printed and swallowed, so a failure there
                        // leaves the screen with neither a banner nor an error.
                        try {
                            host.apply(extra);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
