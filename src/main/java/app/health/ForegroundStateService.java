package app.health;

import android.os.RemoteException;

/**
 * The Health Connect client's service side that is told whether the app runs in the foreground
 * (its remote calls may throw RemoteException).
 */
public interface ForegroundStateService {
    void setInForeground(boolean inForeground) throws RemoteException;
}
