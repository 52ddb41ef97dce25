package app.core;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.easing.ui.LocationPickerFragment;
import app.maps.delegate.MapDelegate;
import app.ui.PremiumFeatureBinding;

/**
 * Work posted for later, picked by kind. Kind 2: the location picker opened with a location; the
 * map's camera moves there (target the LocationPickerFragment, first the map, second the marker),
 * and the camera-idle callback then takes it.
 */
public final class DelayedCallback implements Runnable {
    public final Object target;
    public final Object first;
    public final Object second;
    public final int kind;

    public DelayedCallback(Object target, Object first, Object second, int kind) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        LocationPickerFragment fragment = (LocationPickerFragment) target;
        MapDelegate map = (MapDelegate) ((PremiumFeatureBinding) first).root;
        try {
            map.moveCamera(new CameraPosition(fragment.location, map.getCameraPosition().zoom));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
