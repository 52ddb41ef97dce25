/*
 * Relays the result of removing an item from the cloud to an ActionCallback, closing the progress
 * dialog on every outcome. On success for an item owned by the signed-in user, sync for it is
 * switched off first. The caller then hears of success only after that update reports loaded.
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

public final class CloudRemovalCallback implements ActionCallback {

	public final Preset item;
	public final Context context;
	public final ItemType cloudItem;
	public final ProgressDialogBuilder progress;
	public final ActionCallback callback;

	public CloudRemovalCallback(Preset item, Context context, ItemType cloudItem,
						 ProgressDialogBuilder progress, ActionCallback callback) {
		this.item = item;
		this.context = context;
		this.cloudItem = cloudItem;
		this.progress = progress;
		this.callback = callback;
	}

	@Override
	public final void onCancelled() {
		// The dialog closes before the caller is told, on cancel and on error alike.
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
		// Sync is turned off only for items owned by the signed-in user; otherwise the dialog is
		// closed and the listener notified at once.
		if (uuid.contentEquals(item.uuid)) {
			// False turns syncing off for the item, looked up by name2; the other two flags are
			// passed as true.
			CloudSyncManager.updateSync(context, cloudItem, false, item.name2, true, true,
					new PresetManager.LoadCallback() {
						@Override
						public void onLoaded() {
							progress.dismissDialog();
							callback.onSuccess();
						}
					});
		} else {
			progress.dismissDialog();
			callback.onSuccess();
		}
	}
}
