/*
 * Like CloudRemovalCallback, closes the progress dialog on cancel or error before forwarding. On
 * success for an owned item, however, it applies the given sync flag and reports success to the
 * caller immediately, without waiting for that update.
 */
package app.cloud.actions;

import app.cloud.CloudSyncManager;
import app.cloud.Preset;
import app.common.ActionCallback;
import app.common.ItemType;
import app.dialog.ProgressDialogBuilder;
import app.preset.PresetManager;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

public final class CloudRemovalWithSyncCallback implements ActionCallback {

	public final Preset item;
	public final Context context;
	public final ItemType cloudItem;
	public final boolean sync;
	public final ProgressDialogBuilder progress;
	public final ActionCallback callback;

	public CloudRemovalWithSyncCallback(Preset item, Context context, ItemType cloudItem,
										boolean sync, ProgressDialogBuilder progress,
										ActionCallback callback) {
		this.item = item;
		this.context = context;
		this.cloudItem = cloudItem;
		this.sync = sync;
		this.progress = progress;
		this.callback = callback;
	}

	@Override
	public final void onCancelled() {
		progress.dismissDialog();
		callback.onCancelled();
	}

	@Override
	public final void onError(String message) {
		progress.dismissDialog();
		callback.onError(message);
	}

	@Override
	public final void onSuccess() {
		String uuid = FirebaseAuth.getInstance().getUid();
		// The dialog is closed here only in the owned-item branch, once the sync update finishes
		// loading.
		if (uuid.contentEquals(item.uuid)) {
			CloudSyncManager.updateSync(context, cloudItem, sync, item.name2, true, false,
					new PresetManager.LoadCallback() {
						@Override
						public void onLoaded() {
							progress.dismissDialog();
						}
					});
		}
		// Runs right away for owned and foreign items alike, so the caller may continue while the
		// sync update is still running.
		callback.onSuccess();
	}
}
