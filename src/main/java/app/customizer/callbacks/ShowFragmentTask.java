/*
 * Opens the customizer fragment when it isn't shown, then asks it to confirm a preset switch. The
 * switch carries showDialog as isWidget and the title as presetData.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujieblack.ui.main.PresetApplier;
import com.mitazo.wristwear.pujieblack.ui.main.MitazoCustomizer;

public final class ShowFragmentTask implements Runnable {
	public final MitazoCustomizer customizer;
	public final boolean showDialog;
	public final String title;

	public ShowFragmentTask(MitazoCustomizer customizer,boolean showDialog,String title) {
		this.customizer=customizer;
		this.showDialog=showDialog;
		this.title=title;
	}

	@Override
	public void run() {
		CustomizerFragment fragment=customizer.getCustomizerFragment();
		if(fragment==null) {
			// The fragment is opened even after the state is saved, and only the confirmation is
			// skipped then.
			fragment=customizer.openCustomizerFragment(null,true);
		}
		// Skip once the fragment manager has saved its state
		if(!customizer.getSupportFragmentManager().isStateSaved()) {
			PresetApplier.PresetResult result=new PresetApplier.PresetResult();
			result.isWidget=showDialog;
			result.presetData=title;
			fragment.confirmPresetSwitch(customizer,result);
		}
	}
}
