// Stand-in for the Maps SDK's MapView lifecycle helper: makes the map's delegate on the first step
// and hands the map to the callbacks that asked for it before it existed.
package app.maps;

import java.util.ArrayList;

import app.dynamic.DeferredLifecycle;
import app.maps.delegate.MapViewDelegate;

public final class MapViewLifecycle extends DeferredLifecycle {
    public final MapHostView view;
    public final com.google.android.gms.maps.GoogleMapOptions options;
    public MapLifecycleDelegate delegate;
    public final ArrayList<MapReadyListener> pendingCallbacks = new ArrayList<>();

    public MapViewLifecycle(MapHostView view, com.google.android.gms.maps.GoogleMapOptions options) {
        this.view = view;
        this.options = options;
    }

    @Override
    protected void createDelegate() {
        delegate = new MapLifecycleDelegate(view, new MapViewDelegate(options));
        for (MapReadyListener callback : pendingCallbacks) {
            try {
                delegate.content.getMapAsync(new MapReadyAdapter(callback));
            } catch (android.os.RemoteException e) {
                throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
            }
        }
        pendingCallbacks.clear();
    }

    @Override
    public boolean hasDelegate() {
        return delegate != null;
    }

    @Override
    public void onCreate() {
        delegate.content.onCreate();
    }

    @Override
    public void onResume() {
        delegate.content.onResume();
    }
}
