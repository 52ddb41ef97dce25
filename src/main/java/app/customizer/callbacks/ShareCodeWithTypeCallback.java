/*
 * Handles the result of fetching a shared watch part whose type comes from the decoded reference.
 * Both outcomes close the progress dialog if it is showing. An error shows a toast. A success
 * imports the code as the element type stored in ElementTypes.allTypes at the reference's type
 * index.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import app.calendar.CloudPresetHelper;
import app.dialog.ProgressDialogBuilder;
import app.forecast.PrefsUtil;
import app.shape.ElementTypes;

public final class ShareCodeWithTypeCallback implements CloudPresetHelper.PresetCallback {
	public final MitazoCustomizer customizer;
	public final ProgressDialogBuilder dialog;
	public final CloudPresetHelper.PresetReference partInfo;

	public ShareCodeWithTypeCallback(MitazoCustomizer customizer,ProgressDialogBuilder dialog,CloudPresetHelper.PresetReference partInfo) {
		this.customizer=customizer;
		this.dialog=dialog;
		this.partInfo=partInfo;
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
	public final void onSuccess(int flag,String code) {
		ProgressDialogBuilder dialog=this.dialog;
		if(dialog.isShowing()) {
			dialog.dismissDialog();
		}
		try {
			MitazoCustomizer customizer=this.customizer;
			int type=partInfo.type;
			// A type outside the array's bounds throws ArrayIndexOutOfBoundsException. The catch
			// below logs it, and nothing is imported.
			MitazoCustomizer.importWatchPart(customizer,code,ElementTypes.allTypes[type]);
		} catch(Exception e) {
			PrefsUtil.logException(e,"GetShareCode","MitazoCustomizer");
		}
	}
}
