/*
 * Completes one item activation step. On success it marks the held SyncState as synced, writes it
 * back through CloudDatabase for the given category and user, adds one to the manager's stats
 * count and then tells the wrapped callback. Cancellation and errors pass straight through without
 * touching the state or the count.
 */
package app.cloud;

import android.content.Context;

import app.common.ItemType;
import app.callback.ResultCallback;

public final class ActivateCallback extends ResultCallback {
    public final CloudSyncManager manager;
    public final String userId;
    public final SyncState settings;
    public final Context context;
    public final ItemType category;
    public final ResultCallback callback;

    public ActivateCallback(ResultCallback resultCallback, SyncState syncState, CloudSyncManager cloudSyncManager, Context context, String str, ItemType itemType) {
        super(19);
        this.manager = cloudSyncManager;
        this.userId = str;
        this.settings = syncState;
        this.context = context;
        this.category = itemType;
        this.callback = resultCallback;
    }

    @Override
    public final void onCancelled() {
        this.callback.onCancelled();
    }

    @Override
    public final void onError(String str) {
        this.callback.onError(str);
    }

    @Override
    public final void onSuccess() {
        // The flag is set before the write so the stored record already shows the item as synced.
        this.settings.synced = true;
        CloudDatabase.updateItem(this.context, this.category, this.userId, this.settings);
        this.manager.stats.count++;
        this.callback.onSuccess();
    }

}
