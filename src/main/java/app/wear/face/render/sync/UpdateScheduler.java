package app.wear.face.render.sync;

import android.os.Handler;
import android.os.Looper;

import app.wear.face.render.EngineListener;

/**
 * While running, asks for a new frame at the start of every second so the seconds hand moves.
 */
public final class UpdateScheduler implements Runnable {
    public EngineListener callback;
    public boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start() {
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        if (callback != null) {
            callback.onChanged();
        }
        handler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
    }
}
