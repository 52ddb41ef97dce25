package app.customizer.callbacks;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

/**
 * Color listener that stores the chosen int as the primary value of the extra style in the owner's
 * model. It then requests a refresh with true.
 */
public final class WatchIntSettingListener implements PartRowFactory.ColorListener {
    public final MainFragment owner;
    public final TaggedCallback refresher;

    public WatchIntSettingListener(MainFragment fragment, TaggedCallback callback) {
        owner = fragment;
        refresher = callback;
    }

    @Override
    public void onColorChosen(int argb) {
        // The int is stored as given, with no range check.
        owner.host.getModel().face.config.style.extraStyle.primary.value = argb;
        refresher.onPaletteToggled(true);
    }
}
