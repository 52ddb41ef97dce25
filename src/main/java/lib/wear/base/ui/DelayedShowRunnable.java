package lib.wear.base.ui;

import com.mitazo.wristwear.pujieblack.ComplicationSimpleConfigActivity;

/** Builds the settings screen's content once its header has been laid out. */
public final class DelayedShowRunnable implements Runnable {
    private final ComplicationSimpleConfigActivity activity;

    public DelayedShowRunnable(ComplicationSimpleConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            ComplicationSimpleConfigActivity.reload(activity);
        }
    }
}
