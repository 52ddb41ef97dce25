/*
 * Float listener that writes the reported value into the text-style scale of the owner's model. It
 * then requests a refresh with false.
 */
package app.customizer.callbacks;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

public final class ScaleListener implements PartRowFactory.FloatListener {
    public final MainFragment owner;
    public final TaggedCallback refresher;

    public ScaleListener(MainFragment fragment, TaggedCallback callback) {
        owner = fragment;
        refresher = callback;
    }

    @Override
    public void onValueChanged(float z) {
        // The value is stored exactly as the row reports it, with no range check.
        owner.host.getModel().face.config.style.textStyle.scale = z;
        refresher.onPaletteToggled(false);
    }
}
