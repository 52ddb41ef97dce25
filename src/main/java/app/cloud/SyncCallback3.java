/*
 * Ends one sync request once the sync work reports back. Every outcome calls finishSync on the
 * shared manager and then runs the request's completion. Cancellation and error also reset
 * lastSyncTime to 0; cancellation then calls finish, and an error calls markFailed.
 */
package app.cloud;

import app.callback.ResultCallback;

public final class SyncCallback3 extends ResultCallback {
    public final CloudSyncManager library;
    public final CloudSyncManager.SyncRequest request;

    public SyncCallback3(CloudSyncManager cloudSyncManager, CloudSyncManager.SyncRequest syncRequest) {
        super(19);
        this.library = cloudSyncManager;
        this.request = syncRequest;
    }

    @Override
    public final void onCancelled() {
        // A zero lastSyncTime is stored on the manager this callback was built with, which need
        // not be the static instance used below.
        this.library.lastSyncTime = 0L;
        CloudSyncManager.instance.finishSync(this.request.context);
        CloudSyncManager.finish(CloudSyncManager.instance, this.request.context);
        this.request.completion.run();
    }

    @Override
    public final void onError(String str) {
        this.library.lastSyncTime = 0L;
        CloudSyncManager.instance.finishSync(this.request.context);
        CloudSyncManager.markFailed(CloudSyncManager.instance, this.request.context);
        this.request.completion.run();
    }

    @Override
    public final void onSuccess() {
        // Success leaves lastSyncTime as it is, unlike the other two outcomes.
        CloudSyncManager.instance.finishSync(this.request.context);
        this.request.completion.run();
    }
}
