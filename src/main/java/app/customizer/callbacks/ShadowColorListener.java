/*
 * Part listener that stores the chosen part as the text-style shadow color in the owner's model.
 * It then requests a refresh with true rather than false.
 */
package app.customizer.callbacks;

import app.settings2.TaggedCallback;
import app.shape.WatchFaceDocument;
import app.stepper.PartRowFactory;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

public final class ShadowColorListener implements PartRowFactory.PartListener {
    public final MainFragment owner;
    public final TaggedCallback refresher;

    public ShadowColorListener(MainFragment fragment, TaggedCallback callback) {
        owner = fragment;
        refresher = callback;
    }

    @Override
    public void onPartChosen(WatchFaceDocument part) {
        // This is the shadow's color; whether a shadow is shown is a separate boolean.
        owner.host.getModel().face.config.style.textStyle.shadowColor = part;
        refresher.onPaletteToggled(true);
    }
}
