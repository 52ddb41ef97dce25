// Stand-in for the Maps SDK's map delegate (IGoogleMapDelegate): keeps the camera position and the
// markers; each camera move ends in the camera-idle listener, as a real map's does.
package app.maps.delegate;

import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;

import app.maps.model.MarkerSpec;

public final class MapDelegate {

    /** Told when the camera stops moving (OnCameraIdleListener). */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public CameraPosition cameraPosition;
    public int mapType = 1;
    public final ArrayList<zzaj> markers = new ArrayList<>();
    public final UiSettingsDelegate uiSettings = new UiSettingsDelegate();
    public OnCameraIdleListener cameraIdleListener;

    public MapDelegate(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
    }

    public CameraPosition getCameraPosition() throws RemoteException {
        return cameraPosition;
    }

    public zzaj addMarker(MarkerSpec spec) throws RemoteException {
        zzaj marker = new zzaj(spec.position, spec.visible);
        markers.add(marker);
        return marker;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) throws RemoteException {
        this.cameraIdleListener = listener;
    }

    public void moveCamera(CameraPosition position) throws RemoteException {
        this.cameraPosition = position;
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    public UiSettingsDelegate getUiSettings() throws RemoteException {
        return uiSettings;
    }
}
