package app.maps;

import app.actions.PreferenceToggle;
import app.maps.delegate.MapDelegate;

/**
 * The map's camera-idle listener of the location picker: each time the camera stops, the picker's
 * callback takes the new camera position.
 */
public final class CameraIdleAdapter implements MapDelegate.OnCameraIdleListener {
    public final PreferenceToggle callback;

    public CameraIdleAdapter(PreferenceToggle callback) {
        this.callback = callback;
    }

    @Override
    public void onCameraIdle() {
        callback.onCameraIdle();
    }
}
