package app.customizer.callbacks;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

/**
 * Color listener that stores the reported int as the part-style size value in the owner's model.
 * It then requests a refresh with true.
 */
public final class WatchPartSizeListener implements PartRowFactory.ColorListener {
    public final MainFragment owner;
    public final TaggedCallback refresher;

    public WatchPartSizeListener(MainFragment fragment, TaggedCallback callback) {
        owner = fragment;
        refresher = callback;
    }

    @Override
    public void onColorChosen(int argb) {
        // The whole int goes into the value field, with no conversion or range check.
        owner.host.getModel().face.config.style.partStyle.size.value = argb;
        refresher.onPaletteToggled(true);
    }
}
