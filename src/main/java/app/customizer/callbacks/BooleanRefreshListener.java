/*
 * Boolean listener that ignores the toggled value and only asks the stored callback to refresh,
 * always passing false to onPaletteToggled.
 */
package app.customizer.callbacks;

import app.settings2.TaggedCallback;
import app.stepper.PartRowFactory;

public final class BooleanRefreshListener implements PartRowFactory.BooleanListener {
    public final TaggedCallback refresher;

    public BooleanRefreshListener(TaggedCallback callback) {
        refresher = callback;
    }

    @Override
    public void onToggled(boolean z) {
        refresher.onPaletteToggled(false);
    }
}
