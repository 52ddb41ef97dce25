package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;

/**
 * Ends one sync request. Every path updates the request state and runs the request's finished
 * hook, and that hook runs last.
 */
public final class SyncResultCallback extends ResultCallback {
    public final ItemSyncStatus outer;
    public final ItemSyncStatus.SyncRequest request;

    public SyncResultCallback(ItemSyncStatus outer, ItemSyncStatus.SyncRequest request) {
        super(19);
        this.outer = outer;
        this.request = request;
    }

    @Override public final void onError(final String message) {
        // Error and cancel clear the sync lock time so a new sync can start; success leaves the
        // lock time unchanged.
        this.outer.syncLockTime = 0L;

        final ItemSyncStatus owner = ItemSyncStatus.instance;
        final Context key = this.request.key;
        owner.setRequestState(key);

        ItemSyncStatus.markFailed(owner, key);
        this.request.finished.run();
    }

    @Override public final void onCancelled() {
        this.outer.syncLockTime = 0L;

        final ItemSyncStatus owner = ItemSyncStatus.instance;
        final Context key = this.request.key;
        owner.setRequestState(key);

        ItemSyncStatus.finish(owner, key);
        this.request.finished.run();
    }

    @Override public final void onSuccess() {
        final ItemSyncStatus owner = ItemSyncStatus.instance;
        final Context key = this.request.key;
        owner.setRequestState(key);

        this.request.finished.run();
    }
}
