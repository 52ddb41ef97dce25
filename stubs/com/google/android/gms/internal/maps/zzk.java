// Stand-in for the Maps SDK's bitmap descriptor factory delegate (zzk): makes marker icons; an icon
// of the map stand-in is the default pin in the given hue.
package com.google.android.gms.internal.maps;

import android.os.RemoteException;

import app.dynamic.WrappedObject;

public class zzk {
    /** The default marker icon in the given hue (defaultMarker). */
    public WrappedObject zze(float hue) throws RemoteException {
        return new WrappedObject(Float.valueOf(hue));
    }
}
