/*
 * Clears the UI preferences when the user confirms the clear-cache dialog; cancelling or
 * dismissing the dialog changes nothing.
 */
package app.settings2;

import app.forecast.PrefsProvider;
import app.ui.picker.DialogHelper;

public final class ClearCacheDialogListener implements DialogHelper.DialogActionListener {
	public final TroubleshootingPage page;

	public ClearCacheDialogListener(TroubleshootingPage page) {
		this.page = page;
	}

	@Override
	public final void onPositive() {
		// apply() writes the emptied preferences asynchronously, so this returns before the change
		// reaches storage.
		PrefsProvider.INSTANCE.getUiPrefs(page.getContext()).edit().clear().apply();
	}

	@Override
	public final void onNegative() {
	}

	@Override
	public final void onDismiss() {
	}
}
