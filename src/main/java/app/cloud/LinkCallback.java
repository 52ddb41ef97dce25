/*
 * Finishes a link step for one preset. On success the returned string is ignored, and a new
 * SyncState built from the preset's lastUpdated is marked synced and saved through CloudDatabase.
 * The manager's stats count then rises by one and the next callback is told.
 */
package app.cloud;

import android.content.Context;

import app.common.ItemType;
import app.callback.ResultCallback;

public final class LinkCallback extends ResultCallback {
    public final CloudSyncManager manager;
    public final String userId;
    public final Preset profile;
    public final Context context;
    public final ItemType category;
    public final ResultCallback next;

    public LinkCallback(CloudSyncManager cloudSyncManager, String str, Preset preset, Context context, ItemType itemType, ResultCallback resultCallback) {
        super(20);
        this.manager = cloudSyncManager;
        this.userId = str;
        this.profile = preset;
        this.context = context;
        this.category = itemType;
        this.next = resultCallback;
    }

    @Override
    public final void onCancelled() {
        this.next.onCancelled();
    }

    @Override
    public final void onFailure(Exception exc) {
        // A failure reaches the next callback only as its message string, via onError.
        this.next.onError(exc.getMessage());
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        SyncState syncState = new SyncState(this.profile.lastUpdated);
        syncState.synced = true;
        CloudDatabase.updateItem(this.context, this.category, this.userId, syncState);
        this.manager.stats.count++;
        this.next.onSuccess();
    }

}
