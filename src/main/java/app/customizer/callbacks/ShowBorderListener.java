/*
 * Boolean listener that copies the toggle state into the border's enabled flag in the owner's
 * model. It then requests a refresh with false.
 */
package app.customizer.callbacks;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

public final class ShowBorderListener implements PartRowFactory.BooleanListener {
    public final MainFragment owner;
    public final TaggedCallback refresher;

    public ShowBorderListener(MainFragment fragment, TaggedCallback callback) {
        owner = fragment;
        refresher = callback;
    }

    @Override
    public void onToggled(boolean z) {
        // This is the face's border, not a text-style field.
        owner.host.getModel().face.config.border.enabled = z;
        refresher.onPaletteToggled(false);
    }
}
