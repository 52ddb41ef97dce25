package app.async;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Runs a task once, after a delay, on the main thread. Scheduling again under the same key while
 * the task waits replaces it, so of quick successive calls only the last one runs.
 */
public final class DelayedTaskRunner {
    /** The waiting task of each key; a key leaves the map once its task has run. */
    public static final HashMap<String, Runnable> pending = new HashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private DelayedTaskRunner() {
    }

    public static void schedule(long delayMillis, final Runnable task, final String key) {
        Runnable waiting = pending.remove(key);
        if (waiting != null) {
            handler.removeCallbacks(waiting);
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                task.run();
                pending.remove(key);
            }
        };
        pending.put(key, run);
        handler.postDelayed(run, delayMillis);
    }
}
