package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;

/**
 * Checks cloud access before a download; a missing connection puts the progress into an offline,
 * tap-to-retry state.
 */
public final class OfflineCheckCallback extends ResultCallback {
    public final SyncResultCallback callback;
    public final Context context;
    public final ItemSyncStatus.SyncRequest state;
    public final ItemSyncStatus manager;

    public OfflineCheckCallback(ItemSyncStatus manager, Context context, ItemSyncStatus.SyncRequest state, SyncResultCallback callback) {
        super(20);
        this.manager = manager;
        this.context = context;
        this.state = state;
        this.callback = callback;
    }

    @Override public final void onError(final Exception exception) {
        final ItemSyncStatus owner = this.manager;
        final ItemSyncStatus.ProgressState progress;
        (progress = owner.progress).setStatus(false, false, true);
        progress.message = "You are offline";
        final StringBuilder sb = new StringBuilder();
        sb.append(progress.total);
        // Pluralises on the total: 1 gives "1 item to sync", 3 gives "3 items to sync".
        sb.append(((progress.total > 1) ? " items" : " item") + " to sync, tap to try again");
        progress.detail = sb.toString();
        progress.state = 0;

        // State is saved before the error is reported, so the offline message persists.
        owner.saveState(this.context);
        this.callback.onError(exception.getMessage());
    }

    @Override public final void onCancelled() {
        final ItemSyncStatus owner = this.manager;

        ItemSyncStatus.finish(owner, this.context);
        this.callback.onCancelled();
    }

    @Override public final void onSuccess(final Object resultObj) {
        final ItemSyncStatus owner = this.manager;

        // Access is granted by a TRUE result or by a trial licence that has not expired; anything
        // else, including null, is refused.
        if (resultObj instanceof Boolean && (boolean)resultObj) {
            ItemSyncStatus.startDownload(owner, this.context, this.state,
                    this.callback);
        } else if (resultObj instanceof TrialLicense && !((TrialLicense)resultObj).isTrialExpired()) {
            ItemSyncStatus.startDownload(owner, this.context, this.state,
                    this.callback);
        } else {
            this.callback.onError("No cloud access");
        }
    }
}
