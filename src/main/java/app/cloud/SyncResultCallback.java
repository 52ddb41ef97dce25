/*
 * Final callback of a sync request. Every outcome calls finishSync on the shared CloudSyncManager
 * for the request's context and then runs the request's completion Runnable. An error also resets
 * lastSyncTime to 0 and marks the manager failed, while a cancel resets lastSyncTime and finishes
 * the manager.
 */
package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;

public final class SyncResultCallback extends ResultCallback {
    public final CloudSyncManager outer;
    public final CloudSyncManager.SyncRequest request;

    public SyncResultCallback(CloudSyncManager outer, CloudSyncManager.SyncRequest request) {
        super(19);
        this.outer = outer;
        this.request = request;
    }

    @Override public final void onError(final String message) {
        this.outer.lastSyncTime = 0L;

        final CloudSyncManager owner = CloudSyncManager.instance;
        final Context key = this.request.context;
        owner.finishSync(key);

        CloudSyncManager.markFailed(owner, key);
        this.request.completion.run();
    }

    @Override public final void onCancelled() {
        this.outer.lastSyncTime = 0L;

        final CloudSyncManager owner = CloudSyncManager.instance;
        final Context key = this.request.context;
        owner.finishSync(key);

        CloudSyncManager.finish(owner, key);
        this.request.completion.run();
    }

    /**
     * Success leaves lastSyncTime unchanged; only error and cancel zero it.
     */
    @Override public final void onSuccess() {
        final CloudSyncManager owner = CloudSyncManager.instance;
        final Context key = this.request.context;
        owner.finishSync(key);

        this.request.completion.run();
    }
}
