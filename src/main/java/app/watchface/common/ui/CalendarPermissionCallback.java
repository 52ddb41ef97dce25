package app.watchface.common.ui;

import com.mitazo.wristwear.pujieblack.PermissionRequestActivity;

/**
 * Explains the calendar permission before it is asked: opens the message screen for item 1.
 */
public final class CalendarPermissionCallback implements Runnable {
    public final PermissionRequestActivity activity;

    public CalendarPermissionCallback(PermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PermissionRequestActivity.showMessage(activity, "", 1);
    }
}
