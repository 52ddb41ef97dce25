/*
 * Applies the palette chosen in a font row as the theme palette of the edited watch face, then
 * notifies the tagged callback with false.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;
import font.loader.Palette;

public final class ThemeSettingListener implements PartRowFactory.FontListener {
	public final MainFragment settings;
	public final TaggedCallback callback;

	public ThemeSettingListener(MainFragment settings,TaggedCallback callback) {
		this.settings=settings;
		this.callback=callback;
	}

	@Override
	public final void onFontChosen(Palette theme) {
		// The palette reference is stored as given, with no null check here.
		settings.editor.getSession().watchFace.config.appearance.theme.palette=theme;
		callback.onPaletteToggled(false);
	}
}
