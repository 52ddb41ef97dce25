/*
 * Handles a preset load for one category and user. A non-null Preset is handed to
 * CloudSyncManager.applyPreset with no existing SyncState and the same callback. A null result or
 * a failed load both just report success, so the chain moves on without applying anything.
 */
package app.cloud;

import android.content.Context;

import app.common.ItemType;
import app.callback.ResultCallback;

public final class ProfileLoadCallback extends ResultCallback {
    public final CloudSyncManager manager;
    public final Context context;
    public final ItemType category;
    public final String userId;
    public final ResultCallback callback;

    public ProfileLoadCallback(CloudSyncManager cloudSyncManager, Context context, ItemType itemType, String str, ResultCallback resultCallback) {
        super(20);
        this.manager = cloudSyncManager;
        this.context = context;
        this.category = itemType;
        this.userId = str;
        this.callback = resultCallback;
    }

    @Override
    public final void onCancelled() {
        this.callback.onCancelled();
    }

    @Override
    public final void onFailure(Exception exc) {
        // The exception is dropped; callers see a plain success rather than an error.
        this.callback.onSuccess();
    }

    @Override
    public final void onSuccess(Object obj) {
        ResultCallback resultCallback;
        Preset preset = obj != null ? (Preset) obj : null;
        ResultCallback resultCallback2 = this.callback;
        if (preset != null) {
            resultCallback = resultCallback2;
            CloudSyncManager.applyPreset(this.manager, this.context, null, preset, this.category, this.userId, resultCallback);
        } else {
            resultCallback2.onSuccess();
        }
    }

}
