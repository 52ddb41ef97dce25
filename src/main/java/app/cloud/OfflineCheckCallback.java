/*
 * Result callback for a check whose result is a Boolean or a TrialLicense. A true Boolean or an
 * active trial starts CloudSyncManager.startDownload. Any other result reports no cloud access,
 * and a cancel finishes the manager. An error marks the progress offline, saves it and passes the
 * message on.
 */
package app.cloud;

import android.content.Context;

import app.callback.ResultCallback;

public final class OfflineCheckCallback extends ResultCallback {
    public final SyncResultCallback callback;
    public final Context context;
    public final CloudSyncManager.SyncRequest state;
    public final CloudSyncManager manager;

    public OfflineCheckCallback(CloudSyncManager manager, Context context, CloudSyncManager.SyncRequest state, SyncResultCallback callback) {
        super(20);
        this.manager = manager;
        this.context = context;
        this.state = state;
        this.callback = callback;
    }

    @Override public final void onError(final Exception exception) {
        final CloudSyncManager owner = this.manager;
        final CloudSyncManager.ProgressState progress;
        (progress = owner.progress).setStatus(false, false, true);
        progress.message = "You are offline";
        final StringBuilder sb = new StringBuilder();
        sb.append(progress.total);
        // Example: total 3 gives the detail "3 items to sync, tap to try again", and total 1 gives
        // "1 item to sync, tap to try again".
        sb.append(((progress.total > 1) ? " items" : " item") + " to sync, tap to try again");
        progress.detail = sb.toString();
        progress.state = 0;

        owner.saveState(this.context);
        this.callback.onError(exception.getMessage());
    }

    @Override public final void onCancelled() {
        final CloudSyncManager owner = this.manager;

        CloudSyncManager.finish(owner, this.context);
        this.callback.onCancelled();
    }

    @Override public final void onSuccess(final Object resultObj) {
        final CloudSyncManager owner = this.manager;

        // A false Boolean, a TrialLicense with an inactive trial, null or any other type all fall
        // through to the no-access error.
        if (resultObj instanceof Boolean && (boolean)resultObj) {
            CloudSyncManager.startDownload(owner, this.context, this.state,
                    this.callback);
        } else if (resultObj instanceof TrialLicense && ((TrialLicense)resultObj).isTrialActive()) {
            CloudSyncManager.startDownload(owner, this.context, this.state,
                    this.callback);
        } else {
            this.callback.onError("No cloud access");
        }
    }
}
