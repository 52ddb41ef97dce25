/*
 * Receives the three outcomes of a WearSyncManager request and forwards each to the UI thread of
 * the context, but only when that context is an Activity. onStart posts a TaskRunner with code 2,
 * onFailure a MultiTaskRunnable with code 3, and onResult a VersionMismatchWarning quoting both
 * version strings. onStart and onResult also set the first slot of the caller's shared boolean
 * array to true, while onFailure leaves it unchanged.
 */
package app.ui.picker;

import app.async.WearSyncManager;
import app.dispatch.MultiTaskRunnable;
import app.dispatch.TaskRunner;
import app.ui.BindingHolder;

import android.app.Activity;
import android.content.Context;

public final class ConnectionResultCallback implements WearSyncManager.ResponseCallback {
    public final Context context;
    public final BindingHolder binding;
    // Shared flag, set once the connection check has produced an outcome
    public final boolean[] succeeded;

    public ConnectionResultCallback(Context context, BindingHolder binding, boolean[] succeeded) {
        this.context = context;
        this.binding = binding;
        this.succeeded = succeeded;
    }

    @Override
    public final void onStart() {
        Context context = this.context;
        // With a context that is not an Activity, nothing is posted and the flag is not touched.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new TaskRunner(2, this.binding, context));
            // Set right after posting, on the calling thread, possibly before the posted runner
            // has run.
            this.succeeded[0] = true;
        }
    }

    @Override
    public final void onFailure() {
        Context context = this.context;
        if (context instanceof Activity) {
            // No answer: the button keeps asking the watch again.
            ((Activity) context).runOnUiThread(new MultiTaskRunnable(3, this.binding, context));
        }
    }

    @Override
    public final void onResult(String watchVersion, String phoneVersion) {
        Context context = this.context;
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new VersionMismatchWarning(this.binding, watchVersion, phoneVersion, context));
            this.succeeded[0] = true;
        }
    }
}
