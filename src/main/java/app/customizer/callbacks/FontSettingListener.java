/*
 * Writes a color picked in a part row into the font color of the edited watch face's style, then
 * notifies the tagged callback with true.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;

public final class FontSettingListener implements PartRowFactory.ColorListener {
	public final MainFragment settings;
	public final TaggedCallback callback;

	public FontSettingListener(MainFragment settings,TaggedCallback callback) {
		this.settings=settings;
		this.callback=callback;
	}

	@Override
	public final void onColorChosen(int color) {
		settings.editor.getSession().watchFace.config.appearance.style.fontColor.value=color;
		// The notification follows the write, so the callback sees the new font color.
		callback.onPaletteToggled(true);
	}
}
