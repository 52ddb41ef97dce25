package app.dispatch;

import androidx.fragment.app.FragmentActivity;

import app.cloud.CloudSyncManager;

/**
 * Shows the library sync progress in the catalog's sync row, on the main thread, while the
 * catalog is attached.
 */
public final class StatusListener implements CloudSyncManager.ProgressListener {
    public final ActionHandler owner;

    public StatusListener(ActionHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(CloudSyncManager.ProgressState progress) {
        FragmentActivity activity = owner.getActivity();
        if (activity != null && owner.binding != null) {
            activity.runOnUiThread(new DispatchingRunnable(0, owner, progress));
        }
    }
}
