/*
 * Boolean listener that copies the toggle state into the text-style shadow flag in the owner's
 * model. It then requests a refresh with false.
 */
package app.customizer.callbacks;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

public final class ShowShadowListener implements PartRowFactory.BooleanListener {
    public final MainFragment owner;
    public final TaggedCallback refresher;

    public ShowShadowListener(MainFragment fragment, TaggedCallback callback) {
        owner = fragment;
        refresher = callback;
    }

    @Override
    public void onToggled(boolean z) {
        // Only the on/off flag changes; the shadow color is kept elsewhere.
        owner.host.getModel().face.config.style.textStyle.shadow = z;
        refresher.onPaletteToggled(false);
    }
}
