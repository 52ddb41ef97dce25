/*
 * Re-enters the manager's fetch after a step succeeds, with the retry count raised by one and the
 * fourth argument set to true. It is also the callback that CleanupCallback hands its outcome to.
 * Cancellation and errors pass to the next callback unchanged.
 */
package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;

public final class RetryFetchCallback extends ResultCallback {
    public final CloudSyncManager manager;
    public final Context context;
    public final CloudSyncManager.SyncRequest config;
    public final int retryCount;
    public final boolean useCache;
    public final boolean skipCheck;
    public final ResultCallback next;

    public RetryFetchCallback(CloudSyncManager manager, Context context, CloudSyncManager.SyncRequest syncRequest, int i2, boolean z2, boolean z7, ResultCallback resultCallback) {
        super(19);
        this.manager = manager;
        this.context = context;
        this.config = syncRequest;
        this.retryCount = i2;
        this.useCache = z2;
        this.skipCheck = z7;
        this.next = resultCallback;
    }

    @Override
    public final void onCancelled() {
        this.next.onCancelled();
    }

    @Override
    public final void onError(String str) {
        this.next.onError(str);
    }

    @Override
    public final void onSuccess() {
        // Example: built with retryCount 0, the repeated fetch runs with 1; each pass through this
        // callback adds one more.
        int i2 = this.retryCount + 1;
        CloudSyncManager manager = this.manager;
        manager.fetch(this.context, this.config, i2, true, this.useCache, this.skipCheck, this.next);
    }

}
