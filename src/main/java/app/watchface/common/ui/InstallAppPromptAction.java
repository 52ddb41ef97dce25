package app.watchface.common.ui;

import android.content.Intent;
import android.net.Uri;

import com.mitazo.wristwear.pujieblack.PermissionRequestActivity;

/**
 * Opens the phone app's store page, then ends the permission steps.
 */
public final class InstallAppPromptAction implements Runnable {
    public final PermissionRequestActivity activity;

    public InstallAppPromptAction(PermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(store);
        } catch (RuntimeException e) {
            // No store on this watch.
        }
        PermissionRequestActivity.endRequest(activity);
    }
}
