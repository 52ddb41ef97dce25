/*
 * Routes the result of a launched activity into the customizer screen, and the constructor's
 * action code picks the branch. Action 0 only refreshes the customizer's element tabs. Every other
 * code reads a successful result's intent as a preset choice. It then asks the customizer
 * fragment, opened first if it isn't shown, to confirm the switch.
 */
package app.customizer.callbacks;

import androidx.activity.result.ActivityResult;
import android.content.Intent;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.ElementTabs;
import com.mitazo.wristwear.pujieblack.ui.main.PresetApplier;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;
import com.mitazo.wristwear.pujiewatchlib.helpers.ActivityResultHelper;

public final class ActivityResultHandler implements ActivityResultHelper.Callback {
	public final MitazoCustomizer customizer;
	public final int action;

	public ActivityResultHandler(MitazoCustomizer customizer,int action) {
		this.action=action;
		this.customizer=customizer;
	}

	@Override
	public final void onActivityResult(Object x) {
		MitazoCustomizer customizer=this.customizer;
		// This conversion runs for every action, but only the non-zero branch reads the result.
		ActivityResult result=app.result.LaunchResult.toActivityResult(x);
		switch(action) {
			case 0: {
				CustomizerFragment fragment=customizer.getCustomizerFragment();
				if(fragment!=null) {
					ElementTabs presenter=fragment.presenter;
					// The dirty flag is set even when no tab is active, and only an active tab is
					// refreshed now. Nothing happens at all when no customizer fragment is shown.
					presenter.setNeedsUpdate(true);
					if(presenter.getActiveTab()!=null) {
						presenter.getActiveTab().update();
					}
				}
				break;
			}
			default: {
				// -1 is Activity.RESULT_OK
				if(result.getResultCode()==-1) {
					Intent data=result.getData();
					// A successful result with no data throws. A cancelled result, or any other
					// result code, is ignored without touching the fragment.
					if(data!=null) {
						PresetApplier.PresetResult presetResult=PresetApplier.PresetResult.fromIntent(data);
						CustomizerFragment fragment=customizer.getCustomizerFragment();
						if(fragment==null) {
							// Opened when missing, so confirmPresetSwitch always has a fragment to
							// run on.
							fragment=customizer.openCustomizerFragment(null,true);
						}
						fragment.confirmPresetSwitch(customizer,presetResult);
					} else {
						throw new RuntimeException("There is no data returned by the library!");
					}
				}
				break;
			}
		}
	}
}
