/*
 * Font listener that writes the chosen palette into the text-style font of the owner's model. It
 * then requests a refresh with false.
 */
package app.customizer.callbacks;

import font.loader.Palette;
import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;

public final class FontListener implements PartRowFactory.FontListener {
    public final MainFragment owner;
    public final TaggedCallback refresher;

    public FontListener(MainFragment fragment, TaggedCallback callback) {
        owner = fragment;
        refresher = callback;
    }

    @Override
    public void onFontChosen(Palette typeface) {
        // Only the text style changes; the part style's palette is set by a separate listener.
        owner.host.getModel().face.config.style.textStyle.font = typeface;
        refresher.onPaletteToggled(false);
    }
}
