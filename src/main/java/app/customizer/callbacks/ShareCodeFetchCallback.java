/*
 * Handles the result of fetching a shared watch part of a known type. Both outcomes close the
 * progress dialog first. Errors and a missing code show a toast on errorCustomizer. A returned
 * code is imported into customizer as the part type given to the constructor.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

import app.calendar.CloudPresetHelper;
import app.dialog.ProgressDialogBuilder;
import app.forecast.PrefsUtil;
import app.shape.ElementType2;

public final class ShareCodeFetchCallback implements CloudPresetHelper.PresetCallback {
	public final MitazoCustomizer customizer;
	public final MitazoCustomizer errorCustomizer;
	public final ElementType2 partType;
	public final ProgressDialogBuilder dialog;

	public ShareCodeFetchCallback(MitazoCustomizer customizer,ProgressDialogBuilder dialog,MitazoCustomizer errorCustomizer,ElementType2 partType) {
		this.customizer=customizer;
		this.dialog=dialog;
		this.errorCustomizer=errorCustomizer;
		this.partType=partType;
	}

	@Override
	public final void onError(String message) {
		ProgressDialogBuilder dialog=this.dialog;
		if(dialog.isShowing()) {
			dialog.dismissDialog();
		}
		MitazoCustomizer errorCustomizer=this.errorCustomizer;
		customizer.getClass();
		errorCustomizer.showErrorToast(errorCustomizer,message);
	}

	@Override
	public final void onSuccess(int flag,String code) {
		ProgressDialogBuilder dialog=this.dialog;
		if(dialog.isShowing()) {
			dialog.dismissDialog();
		}
		MitazoCustomizer customizer=this.customizer;
		try {
			// A successful fetch can still carry no code. That case is reported as a failed
			// retrieval, and nothing is imported.
			if(code==null) {
				MitazoCustomizer errorCustomizer=this.errorCustomizer;
				customizer.getClass();
				errorCustomizer.showErrorToast(errorCustomizer,"Failed to retrieve the watch part :(");
				return;
			}
			MitazoCustomizer.importWatchPart(customizer,code,this.partType);
		} catch(Exception e) {
			// Exceptions from the import are logged with the share-code tags instead of reaching
			// the caller.
			PrefsUtil.logException(e,"GetShareCode","MitazoCustomizer");
		}
	}
}
