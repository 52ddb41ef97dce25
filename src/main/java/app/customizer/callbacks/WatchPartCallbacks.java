/*
 * Handles a permission result and a dialog callback for the customizer fragment. A granted
 * permission, while the fragment still has a context, makes the shared PresetManager reload and
 * then saves the watch face. A denial does nothing. The dialog callback reloads the preset.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

import app.dialog.DialogBuilder;
import app.preset.PresetManager;

public final class WatchPartCallbacks implements DeviceUtil.PermissionCallback, DialogBuilder.Callback2 {
	public final CustomizerFragment fragment;

	public WatchPartCallbacks(CustomizerFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onPermissionResult(boolean connected) {
		CustomizerFragment fragment=this.fragment;
		if(connected) {
			if(fragment.getContext()!=null) {
				PresetManager presetManager=PresetManager.getInstance(fragment.getContext().getApplicationContext(),false,null);
				// The reload flag is raised before refresh is called, and the watch face is saved
				// only after refresh returns.
				presetManager.needsLoad=true;
				presetManager.refresh(fragment.getContext().getApplicationContext(),null);
				fragment.saveWatchFace();
			}
		}
	}

	@Override
	public void invoke() {
		fragment.loadPreset(true,false,null);
	}
}
