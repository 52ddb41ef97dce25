package app.customizer.callbacks;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

/**
 * Color listener that stores the chosen int as the secondary value of the extra style in the
 * owner's model. It then requests a refresh with true.
 */
public final class WatchIntSettingListenerAlt implements PartRowFactory.ColorListener {
    public final MainFragment owner;
    public final TaggedCallback refresher;

    public WatchIntSettingListenerAlt(MainFragment fragment, TaggedCallback callback) {
        owner = fragment;
        refresher = callback;
    }

    @Override
    public void onColorChosen(int color) {
        // Mirrors the primary listener but writes the secondary entry.
        owner.host.getModel().face.config.style.extraStyle.secondary.value = color;
        refresher.onPaletteToggled(true);
    }
}
