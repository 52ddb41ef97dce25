/*
 * Writes a color picked in a part row into the shape color of the edited watch face's style, then
 * notifies the tagged callback with true.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;

public final class ShapeSettingListener implements PartRowFactory.ColorListener {
	public final MainFragment settings;
	public final TaggedCallback callback;

	public ShapeSettingListener(MainFragment settings,TaggedCallback callback) {
		this.settings=settings;
		this.callback=callback;
	}

	@Override
	public final void onColorChosen(int value) {
		// The picked int is stored unchanged, with no range check here.
		settings.editor.getSession().watchFace.config.appearance.style.shapeColor.value=value;
		callback.onPaletteToggled(true);
	}
}
