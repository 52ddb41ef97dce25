package app.watchface.common.ui;

import com.mitazo.wristwear.pujieblack.PermissionRequestActivity;

/**
 * Explains the location permission before it is asked: opens the message screen for item 0.
 */
public final class LocationPermissionCallback implements Runnable {
    public final PermissionRequestActivity activity;

    public LocationPermissionCallback(PermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionRequestActivity.showMessage(activity, "", 0);
    }
}
