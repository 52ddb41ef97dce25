package app.actions;

import app.easing.ui.LocationPickerFragment;
import app.maps.model.MapMarker;
import app.ui.PremiumFeatureBinding;

/**
 * Callbacks of the pickers, picked by kind. Kind 2: the location picker's camera-idle callback
 * (target the LocationPickerFragment, first the map, second the marker or null). Kind 3 is the
 * watch part context menu's item listener (target the WatchPartHolder). Kind 6 refreshes a button
 * setting's summary (run).
 */
public final class PreferenceToggle implements app.ui.items.Setting.Callback2 {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public PreferenceToggle(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    /**
     * Kind 6: a button setting's value changed; its row (second) shows the setting's (first) new
     * summary through the section's (target) formatting context.
     */
    @Override
    public void run() {
        app.stepper.SettingsSectionBuilder section = (app.stepper.SettingsSectionBuilder) target;
        app.ui.items.Setting setting = (app.ui.items.Setting) first;
        if (setting.formatter != null) {
            ((app.stepper.ChipSelector) second).setSummary(setting.formatter.format(section.viewFactory.getFormatting(), setting));
        }
    }

    /** The camera stopped: the picker takes its position and moves the marker there. */
    public void onCameraIdle() {
        ((LocationPickerFragment) target).updateLocation((PremiumFeatureBinding) first, (MapMarker) second);
    }
}
