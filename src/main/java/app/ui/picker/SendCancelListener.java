package app.ui.picker;

import app.async.WearSyncManager;
import app.dialog.DialogBuilder;

import android.content.Context;

/**
 * When the send dialog goes away, a watch answer still pending no longer reaches its views.
 */
public final class SendCancelListener implements DialogBuilder.Callback2 {
    public final Context context;

    public SendCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public final void invoke() {
        WearSyncManager manager = WearSyncManager.getInstance(this.context);
        if (manager != null) {
            manager.pendingCallback = null;
        }
    }
}
