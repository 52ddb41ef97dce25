package app.toggles;

import app.forecast.PrefsUtil;
import app.stepper.ChipSelector;
import app.stepper.PartRowFactory;
import watchface.settings.WatchSetting;

/**
 * The switch of a combined settings row (a colour with an on/off switch): writes the switch into
 * its own pref of the factory's prefs, then tells the row's listener.
 */
public final class PreferenceToggle implements ChipSelector.ToggleListener {
    public final PartRowFactory factory;
    public final WatchSetting setting;
    public final PartRowFactory.BooleanListener listener;
    /** The row kind the page gave (8: switch beside a colour). */
    public final int kind;

    public PreferenceToggle(PartRowFactory factory, WatchSetting setting, PartRowFactory.BooleanListener listener, int kind) {
        this.factory = factory;
        this.setting = setting;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onToggled(boolean checked) {
        PrefsUtil.putBoolean(factory.prefs, setting.toString(), checked);
        if (listener != null) {
            listener.onToggled(checked);
        }
    }
}
