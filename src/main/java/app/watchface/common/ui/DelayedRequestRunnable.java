package app.watchface.common.ui;

import com.mitazo.wristwear.pujieblack.PermissionRequestActivity;

/**
 * Starts the permission steps with the calendar (which leads on to location).
 */
public final class DelayedRequestRunnable implements Runnable {
    public final PermissionRequestActivity activity;

    public DelayedRequestRunnable(PermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionRequestActivity.requestStep(activity, true, 1);
    }
}
