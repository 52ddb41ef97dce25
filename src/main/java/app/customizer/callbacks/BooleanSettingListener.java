/*
 * Stores a part row toggle in the style's booleanSetting of the edited watch face. It then
 * notifies the tagged callback with false, unlike the color listeners, which pass true.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;

public final class BooleanSettingListener implements PartRowFactory.BooleanListener {
	public final MainFragment settings;
	public final TaggedCallback callback;

	public BooleanSettingListener(MainFragment settings,TaggedCallback callback) {
		this.settings=settings;
		this.callback=callback;
	}

	@Override
	public final void onToggled(boolean isChecked) {
		// Unchecking writes false as well, so the field follows the last toggle.
		settings.editor.getSession().watchFace.config.appearance.style.booleanSetting=isChecked;
		callback.onPaletteToggled(false);
	}
}
