package app.async;

import android.os.Handler;
import android.os.Looper;

import app.cloud.card.ReportTaskAdapter;
import app.forecast.WatchFaceDrawer;

/**
 * Keeps a live face moving: while active it asks the face's view for a frame now and then at the
 * start of every second. Scheduling after it was switched off lets the pending frame see that and
 * stop.
 */
public final class RefreshScheduler implements Runnable {
    public final WatchFaceDrawer drawer;
    public boolean active;
    /** Draws a frame of the view showing the face. */
    public ReportTaskAdapter callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RefreshScheduler(WatchFaceDrawer drawer) {
        this.drawer = drawer;
    }

    public void schedule() {
        handler.removeCallbacks(this);
        handler.post(this);
    }

    @Override
    public void run() {
        if (!active) {
            return;
        }
        if (callback != null) {
            callback.release();
        }
        handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
    }
}
