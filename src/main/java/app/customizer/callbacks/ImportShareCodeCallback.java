/*
 * Receives the outcome of fetching a shared preset by code. Both outcomes first close the progress
 * dialog if it is still showing. An error then shows a toast with the message, and a success
 * imports the returned code into the customizer.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import app.calendar.CloudPresetHelper;
import app.dialog.ProgressDialogBuilder;
import app.forecast.PrefsUtil;

public final class ImportShareCodeCallback implements CloudPresetHelper.PresetCallback {
	public final MitazoCustomizer customizer;
	public final ProgressDialogBuilder dialog;

	public ImportShareCodeCallback(MitazoCustomizer customizer,ProgressDialogBuilder dialog) {
		this.customizer=customizer;
		this.dialog=dialog;
	}

	@Override
	public final void onError(String message) {
		ProgressDialogBuilder dialog=this.dialog;
		if(dialog.isShowing()) {
			dialog.dismissDialog();
		}
		MitazoCustomizer customizer=this.customizer;
		customizer.getClass();
		customizer.showErrorToast(customizer,message);
	}

	@Override
	public final void onSuccess(int replaceFlag,String code) {
		ProgressDialogBuilder dialog=this.dialog;
		if(dialog.isShowing()) {
			dialog.dismissDialog();
		}
		try {
			MitazoCustomizer customizer=this.customizer;
			// A replaceFlag of -2 imports in replace mode. Any other value, such as 0 or -1,
			// imports without replacing.
			boolean replace=replaceFlag==-2;
			customizer.importSharedCode(code,replace);
		} catch(Exception e) {
			// Exceptions from the import are logged under these tags instead of being rethrown to
			// the caller.
			PrefsUtil.logException(e,"GetShareCode","MitazoCustomizer");
		}
	}
}
