/*
 * Receives the result of loading a preset and passes it, even when null, to
 * CloudSyncManager.applyPreset together with the held SyncState, category, user and callback.
 * Unlike ProfileLoadCallback, it reports a failed load as an error message rather than as success,
 * and it forwards cancellation as is.
 */
package app.cloud;

import android.content.Context;

import app.common.ItemType;
import app.callback.ResultCallback;

public final class UserInfoCallback extends ResultCallback {
    public final CloudSyncManager manager;
    public final Context context;
    public final SyncState settings;
    public final ItemType category;
    public final String userId;
    public final ResultCallback callback;

    public UserInfoCallback(ResultCallback resultCallback, SyncState syncState, CloudSyncManager cloudSyncManager, Context context, String str, ItemType itemType) {
        super(20);
        this.manager = cloudSyncManager;
        this.context = context;
        this.settings = syncState;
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
        this.callback.onError(exc.getMessage());
    }

    @Override
    public final void onSuccess(Object obj) {
        ResultCallback resultCallback = this.callback;
        // A null result is passed on as a null preset rather than ending the step early.
        Preset preset = obj != null ? (Preset) obj : null;
        CloudSyncManager.applyPreset(this.manager, this.context, this.settings, preset, this.category, this.userId, resultCallback);
    }

}
