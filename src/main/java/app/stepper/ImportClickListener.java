/*
 * Opens the library item sheet for the part stored under a setting. The click reads the setting's
 * JSON from the factory's preferences, parses it into a WatchFaceDocument and shows the sheet over
 * it. The item picked in the sheet goes to a ResultCallback, which applies it to the same chip
 * through the factory.
 */
package app.stepper;

import android.content.SharedPreferences;
import android.view.View;

import com.mitazo.wristwear.pujieblack.ui.main.ElementDialogs;

import app.forecast.PrefsUtil;
import app.shape.ElementSelection;
import app.shape.WatchFaceDocument;
import app.stepper.ChipSelector.ChipItem;
import app.stepper.ChipSelector.ChipSelectorBuilder;
import app.stepper.PartRowFactory.PartListener;
import watchface.settings.WatchSetting;

public final class ImportClickListener implements View.OnClickListener {
    public final PartRowFactory factory;
    public final WatchSetting setting;
    public final ChipItem item;
    public final ChipSelector selector;
    public final PartListener listener;

    public ImportClickListener(PartRowFactory factory, WatchSetting setting, ChipItem item, ChipSelector selector, PartListener listener) {
        super();
        this.factory = factory;
        this.setting = setting;
        this.item = item;
        this.selector = selector;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        ChipSelectorBuilder host = factory.host;
        try {
            WatchFaceDocument osf = null;
            SharedPreferences prefs = factory.prefs;
            String json = PrefsUtil.getString(prefs, setting);
            // If nothing is stored, no document is made and no sheet is shown.
            if (json != null) {
                osf = WatchFaceDocument.fromJsonString(json);
            }

            if (osf != null) {
                ElementDialogs.showLibraryItemSheet(host.fragment.getContext(), host.fragment.getChildFragmentManager(), prefs, factory.fontSource, new ElementSelection(osf), new ResultCallback(factory, setting, item, selector, listener));
            }
        } catch (Exception e) {
            // A failure while reading, parsing or showing is only printed, so the click then has
            // no visible effect.
            e.printStackTrace();
        }

    }
}
