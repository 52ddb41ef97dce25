// Stand-in for the Maps SDK's UI settings delegate (IUiSettingsDelegate): which map controls show.
package app.maps.delegate;

import android.os.RemoteException;

public final class UiSettingsDelegate {
    public boolean mapToolbarEnabled = true;
    public boolean zoomControlsEnabled = true;

    public void disableMapToolbar() throws RemoteException {
        mapToolbarEnabled = false;
    }

    public void disableZoomControls() throws RemoteException {
        zoomControlsEnabled = false;
    }
}
