/*
 * Runs one of two deferred actions chosen by mode: mode 0 asks, through CloudActivity, for the
 * notification permission tied to a newly published item, and any other mode hands action 18 to an
 * ActionRunnable on a single background worker.
 */
package app.cloud.actions;

import app.dispatch.ActionRunnable;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.cloud.CloudActivity;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundTask implements Runnable {

    /**
     * 0 - ask for the notification permission after a new public item
     * other - run action 18 on a background thread
     */
    public final int mode;

    public final Context context;

    public BackgroundTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The context must be a ScreenMetrics here, or the cast throws.
                CloudActivity.requestPermissions((ScreenMetrics) context, DeviceUtil.PermissionRequest.NotificationAfterNewPublicItem);
                break;
            }

            default: {
                // No core threads, at most one worker and zero keep-alive: a worker starts for
                // this task and ends once idle.
                ExecutorService executorService = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>());
                executorService.execute(new ActionRunnable(context, 18));
                break;
            }
        }
    }
}
