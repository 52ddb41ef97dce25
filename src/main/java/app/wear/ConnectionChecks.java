package app.wear;

import android.content.Context;

import app.async.WearSyncManager;

/** Ends the wait for the watch's answer to a connection request (WearSyncManager.requestConnection). */
public final class ConnectionChecks {

    /** Stops the pending request's timeout. */
    public static void cancelPending(Context context) {
        WearSyncManager manager = WearSyncManager.getInstance(context);
        WearSyncManager.PendingCallback pending = manager.pendingCallback;
        if (pending != null) {
            manager.getMainHandler().removeCallbacks(pending.getRunnable());
        }
    }

    /** Forgets the pending request, so a late answer reaches no one. */
    public static void reset(Context context) {
        WearSyncManager.getInstance(context).pendingCallback = null;
    }
}
