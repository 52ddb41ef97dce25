// Stand-in for the Maps SDK's RuntimeRemoteException: the unchecked wrapper the map picker throws
// when a call into the map's delegate fails with a RemoteException.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
