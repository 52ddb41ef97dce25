/*
 * Handles the result of fetching a preset by share code. Both outcomes close the progress dialog
 * if it is showing. Errors show a toast on activity, and a success posts the import of the
 * returned code to the activity's UI thread.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import app.calendar.CloudPresetHelper;
import app.dialog.ProgressDialogBuilder;
import app.forecast.PrefsUtil;
import app.ui.picker.SendStatusUpdater;

public final class ShareCodeUiCallback implements CloudPresetHelper.PresetCallback {
	public final MitazoCustomizer customizer;
	public final MitazoCustomizer activity;
	public final ProgressDialogBuilder dialog;
	public final String shareCode;

	public ShareCodeUiCallback(MitazoCustomizer customizer, ProgressDialogBuilder dialog, MitazoCustomizer activity, String shareCode) {
		this.customizer=customizer;
		this.dialog=dialog;
		this.activity=activity;
		this.shareCode=shareCode;
	}

	@Override
	public final void onError(String message) {
		ProgressDialogBuilder dialog=this.dialog;
		if(dialog.isShowing()) {
			dialog.dismissDialog();
		}
		MitazoCustomizer activity=this.activity;
		customizer.getClass();
		activity.showErrorToast(activity,message);
	}

	@Override
	public final void onSuccess(int flag,String code) {
		ProgressDialogBuilder dialog=this.dialog;
		if(dialog.isShowing()) {
			dialog.dismissDialog();
		}
		try {
			MitazoCustomizer activity=this.activity;
			String shareCode=this.shareCode;
			// Replace mode is on only when shareCode is exactly "1", while null or any other text,
			// such as "0", imports without replacing. Exceptions thrown later inside the posted
			// lambda run outside this try and are not logged here.
			activity.runOnUiThread(() -> activity.importSharedCode(code, shareCode != null && shareCode.contentEquals("1")));
		} catch(Exception e) {
			PrefsUtil.logException(e,"GetShareCode","MitazoCustomizer");
		}
	}
}
