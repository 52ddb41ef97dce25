/*
 * Applies the item chosen in a library sheet to a part row. The selection's document is passed,
 * together with the setting, chip item, selector and listener, to the factory's applyPartState,
 * the same call the designer result path ends in.
 */
package app.stepper;

import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;

import app.shape.ElementSelection;
import app.shape.WatchFaceDocument;
import app.stepper.ChipSelector.ChipItem;
import app.stepper.PartRowFactory.PartListener;
import watchface.settings.WatchSetting;

public final class ResultCallback implements ElementDialogs.ItemCallback {
    public final PartRowFactory factory;
    public final WatchSetting setting;
    public final ChipItem item;
    public final ChipSelector selector;
    public final PartListener listener;

    public ResultCallback(PartRowFactory factory, WatchSetting setting, ChipItem item, ChipSelector selector, PartListener listener) {
        super();
        this.factory = factory;
        this.setting = setting;
        this.item = item;
        this.selector = selector;
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(ElementSelection result) {
        WatchFaceDocument document = result.getDocument();
        // The document is handed over exactly as the selection returns it, with no check here.
        factory.applyPartState(setting, document, item, selector, listener);
    }
}
