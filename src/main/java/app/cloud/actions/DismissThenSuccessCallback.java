/*
 * Load callback that closes a progress dialog and then reports success to an ActionCallback.
 */
package app.cloud.actions;

import app.common.ActionCallback;
import app.dialog.ProgressDialogBuilder;
import app.preset.PresetManager;

public final class DismissThenSuccessCallback implements PresetManager.LoadCallback {

	public final ProgressDialogBuilder progress;
	public final ActionCallback callback;

	public DismissThenSuccessCallback(ProgressDialogBuilder progress, ActionCallback callback) {
		this.progress = progress;
		this.callback = callback;
	}

	@Override
	public final void onLoaded() {
		// Closing comes first so the dialog is gone before the caller reacts.
		progress.dismissDialog();
		callback.onSuccess();
	}
}
