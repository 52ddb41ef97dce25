package app.customizer.callbacks;

import app.settings2.TaggedCallback;
import app.shape.WatchFaceDocument;
import app.stepper.PartRowFactory;
import com.mitazo.wristwear.pujieblack.ui.main.MainFragment;
import font.loader.Palette;

/**
 * A settings row's listener on a customizer page: the row has already written its pref, so the
 * listener only redraws the preview. Like the other colour and part listeners, a chosen colour or
 * part also shows the palette page.
 */
public class PageSettingListener implements PartRowFactory.ColorListener, PartRowFactory.FloatListener,
        PartRowFactory.BooleanListener, PartRowFactory.FontListener, PartRowFactory.PartListener {
    public final MainFragment owner;
    public final TaggedCallback refresher;

    public PageSettingListener(MainFragment fragment, TaggedCallback callback) {
        owner = fragment;
        refresher = callback;
    }

    @Override
    public void onColorChosen(int value) {
        refresher.onPaletteToggled(true);
    }

    @Override
    public void onPartChosen(WatchFaceDocument part) {
        refresher.onPaletteToggled(true);
    }

    @Override
    public void onValueChanged(float value) {
        refresher.onPaletteToggled(false);
    }

    @Override
    public void onToggled(boolean value) {
        refresher.onPaletteToggled(false);
    }

    @Override
    public void onFontChosen(Palette font) {
        refresher.onPaletteToggled(false);
    }
}
