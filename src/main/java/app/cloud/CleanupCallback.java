/*
 * Drives a per-index loop over a list of categories. Each success calls cleanupCategories again
 * with the next index and the same request, category, list and RetryFetchCallback, so the manager
 * walks the list one entry per callback. Cancellation or an error first hides the progress display
 * and then ends the loop by passing the outcome to that RetryFetchCallback.
 */
package app.cloud;

import android.content.Context;

import java.util.List;

import app.common.ItemType;
import app.callback.ResultCallback;

public final class CleanupCallback extends ResultCallback {
    public final CloudSyncManager manager;
    public final Context context;
    public final CloudSyncManager.SyncRequest config;
    public final ItemType category;
    public final List categories;
    public final int index;
    public final RetryFetchCallback next;

    public CleanupCallback(CloudSyncManager cloudSyncManager, Context context, CloudSyncManager.SyncRequest syncRequest, ItemType category, List list, int i2, RetryFetchCallback retryFetchCallback) {
        super(19);
        this.manager = cloudSyncManager;
        this.context = context;
        this.config = syncRequest;
        this.category = category;
        this.categories = list;
        this.index = i2;
        this.next = retryFetchCallback;
    }

    @Override
    public final void onCancelled() {
        CloudSyncManager cloudSyncManager = this.manager;
        ResultCallback resultCallback = this.next;
        Context context = this.context;
        cloudSyncManager.hideProgress(context);
        resultCallback.onCancelled();
    }

    @Override
    public final void onError(String errMsg) {
        CloudSyncManager cloudSyncManager = this.manager;
        RetryFetchCallback retryFetchCallback = this.next;
        Context context = this.context;
        cloudSyncManager.hideProgress(context);
        retryFetchCallback.onError(errMsg);
    }

    @Override
    public final void onSuccess() {
        // Only the index changes between rounds: for index 2 the next call gets 3. No check
        // against the list size happens here, so cleanupCategories receives index + 1 as is.
        int nextIndex = this.index + 1;
        CloudSyncManager cloudSyncManager = this.manager;
        RetryFetchCallback retryFetchCallback = this.next;
        cloudSyncManager.cleanupCategories(this.context, this.config, this.category, this.categories, nextIndex, retryFetchCallback);
    }

}
