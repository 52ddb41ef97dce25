// Stand-in for the Maps SDK's marker delegate (zzaj, IMarkerDelegate): one marker of the map
// stand-in, holding its position and whether it shows.
package com.google.android.gms.internal.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public class zzaj {
    public LatLng position;
    public boolean visible;

    public zzaj(LatLng position, boolean visible) {
        this.position = position;
        this.visible = visible;
    }

    /** Moves the marker (setPosition). */
    public void zzw(LatLng latLng) throws RemoteException {
        this.position = latLng;
    }
}
