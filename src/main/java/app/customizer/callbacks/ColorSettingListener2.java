/*
 * Writes a picked color into the accent color of the edited watch face's style, then notifies the
 * tagged callback with true.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;

public final class ColorSettingListener2 implements PartRowFactory.ColorListener {
	public final MainFragment settings;
	public final TaggedCallback callback;

	public ColorSettingListener2(MainFragment settings,TaggedCallback callback) {
		this.settings=settings;
		this.callback=callback;
	}

	@Override
	public final void onColorChosen(int color) {
		settings.editor.getSession().watchFace.config.appearance.style.accentColor.value=color;
		// The notification comes after the write, so the callback already sees the new accent
		// value.
		callback.onPaletteToggled(true);
	}
}
