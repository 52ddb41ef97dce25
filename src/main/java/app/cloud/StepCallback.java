/*
 * Advances a sync over a category one step at a time. Whatever the outcome, it first hides the
 * manager's progress display. On success it calls syncStep with the next index, the same category
 * and request and the same FetchCallback; on cancellation or error it ends the steps by passing
 * the outcome to that FetchCallback.
 */
package app.cloud;

import android.content.Context;

import app.common.ItemType;
import app.callback.ResultCallback;

public final class StepCallback extends ResultCallback {
    public final CloudSyncManager manager;
    public final Context context;
    public final ItemType category;
    public final CloudSyncManager.SyncRequest config;
    public final int index;
    public final FetchCallback next;

    public StepCallback(CloudSyncManager cloudSyncManager, Context context, ItemType itemType, CloudSyncManager.SyncRequest syncRequest, int i2, FetchCallback fetchCallback) {
        super(19);
        this.manager = cloudSyncManager;
        this.context = context;
        this.category = itemType;
        this.config = syncRequest;
        this.index = i2;
        this.next = fetchCallback;
    }

    @Override
    public final void onCancelled() {
        CloudSyncManager cloudSyncManager = this.manager;
        FetchCallback fetchCallback = this.next;
        Context context = this.context;
        cloudSyncManager.hideProgress(context);
        fetchCallback.onCancelled();
    }

    @Override
    public final void onError(String str) {
        CloudSyncManager cloudSyncManager = this.manager;
        Context context = this.context;
        cloudSyncManager.hideProgress(context);
        this.next.onError(str);
    }

    @Override
    public final void onSuccess() {
        this.manager.hideProgress(this.context);
        // Index 0 leads to syncStep with 1; the same FetchCallback is carried along, so every step
        // shares one FetchCallback.
        int i2 = this.index + 1;
        CloudSyncManager cloudSyncManager = this.manager;
        FetchCallback fetchCallback = this.next;
        cloudSyncManager.syncStep(this.context, this.category, this.config, i2, fetchCallback);
    }

}
