/*
 * Font listener that writes the chosen palette into the part-style style field of the owner's
 * model. It then requests a refresh with false.
 */
package app.customizer.callbacks;

import font.loader.Palette;
import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

public final class StyleSettingListener implements PartRowFactory.FontListener {
    public final MainFragment owner;
    public final TaggedCallback refresher;

    public StyleSettingListener(MainFragment fragment, TaggedCallback callback) {
        owner = fragment;
        refresher = callback;
    }

    @Override
    public void onFontChosen(Palette typeface) {
        // Part style, not text style; text fonts are set by a separate listener.
        owner.host.getModel().face.config.style.partStyle.style = typeface;
        refresher.onPaletteToggled(false);
    }
}
