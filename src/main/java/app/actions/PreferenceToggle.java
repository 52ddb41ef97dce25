package app.actions;

import app.easing.ui.LocationPickerFragment;
import app.maps.model.MapMarker;
import app.ui.PremiumFeatureBinding;

/**
 * Callbacks of the pickers, picked by kind. Kind 2: the location picker's camera-idle callback
 * (target the LocationPickerFragment, first the map, second the marker or null). Kind 3 is the
 * watch part context menu's item listener (target the WatchPartHolder).
 */
public final class PreferenceToggle {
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

    /** The camera stopped: the picker takes its position and moves the marker there. */
    public void onCameraIdle() {
        ((LocationPickerFragment) target).updateLocation((PremiumFeatureBinding) first, (MapMarker) second);
    }
}
