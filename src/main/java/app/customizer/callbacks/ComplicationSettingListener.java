/*
 * Installs the part document chosen in a part row as the theme document of the edited watch face,
 * then notifies the tagged callback with true.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

import app.settings2.TaggedCallback;
import app.shape.WatchFaceDocument;
import app.stepper.PartRowFactory;

public final class ComplicationSettingListener implements PartRowFactory.PartListener {
	public final MainFragment settings;
	public final TaggedCallback callback;

	public ComplicationSettingListener(MainFragment settings,TaggedCallback callback) {
		this.settings=settings;
		this.callback=callback;
	}

	@Override
	public final void onPartChosen(WatchFaceDocument document) {
		// The reference is assigned as given, so later changes to that document object show
		// through the theme.
		this.settings.editor.getSession().watchFace.config.appearance.theme.document=document;
		callback.onPaletteToggled(true);
	}
}
