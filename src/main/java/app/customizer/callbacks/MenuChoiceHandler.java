/*
 * Serves two customizer callbacks. Returning from a launched activity refreshes the fragment's
 * save badge when a fragment is shown, and refreshes the action bar whatever the result. A bottom
 * sheet choice is dispatched by ordinal: the first entry confirms a preset result flagged
 * unusedFlag, the second opens the customizer fragment, and later entries do nothing.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.PresetApplier;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper;

import app.easing.ui.BaseBottomSheetDialog;
import app.easing.ui.ListItemController;

public final class MenuChoiceHandler implements ActivityResultHelper.Callback, BaseBottomSheetDialog.OnResultListener {
	public final MitazoCustomizer customizer;

	public MenuChoiceHandler(MitazoCustomizer customizer) {
		this.customizer=customizer;
	}

	@Override
	public final void onActivityResult(Object x) {
		MitazoCustomizer customizer=this.customizer;
		CustomizerFragment fragment=customizer.getCustomizerFragment();
		if(fragment!=null) {
			fragment.updateSaveBadge();
		}
		customizer.refreshActionBar();
	}

	@Override
	public final void onResult(Object x) {
		// The sheet must deliver a ListItemController.ResultData, or this cast throws
		// ClassCastException.
		ListItemController.ResultData data=(ListItemController.ResultData)x;
		MitazoCustomizer customizer=this.customizer;
		customizer.getClass();
		switch(data.ordinal()) {
			case 0:
				PresetApplier.PresetResult presetResult=new PresetApplier.PresetResult();
				presetResult.unusedFlag=true;
				CustomizerFragment fragment=customizer.getCustomizerFragment();
				if(fragment==null) {
					// Opened when missing, so confirmPresetSwitch always has a fragment to run on.
					fragment=customizer.openCustomizerFragment(null,true);
				}
				fragment.confirmPresetSwitch(customizer,presetResult);
				break;
			case 1:
				customizer.openCustomizerFragment(null,true);
				break;
			default:
				break;
		}
	}
}
