package app.ui.picker;

import app.async.WearSyncManager;
import app.ui.BindingHolder;

import android.content.Context;
import android.view.View;

/**
 * Starts the connected-watch check of the send dialog: shows the progress, holds the button until
 * the watch answers, and asks the watch for its version (5 s timeout).
 */
public final class SendStatusUpdater implements Runnable {
    public final BindingHolder binding;
    public final Context context;
    public final boolean[] succeeded;
    public final int kind;

    public SendStatusUpdater(BindingHolder binding, Context context, boolean[] succeeded, int kind) {
        this.binding = binding;
        this.context = context;
        this.succeeded = succeeded;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.binding.progress.setVisibility(View.VISIBLE);
        this.binding.connectedWatchButton.setEnabled(false);
        WearSyncManager manager = WearSyncManager.getInstance(this.context);
        if (manager != null) {
            manager.requestConnection(new ConnectionResultCallback(this.context, this.binding, this.succeeded), 5000L);
        }
    }
}
