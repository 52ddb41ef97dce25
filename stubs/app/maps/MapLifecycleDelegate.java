// Stand-in for the Maps SDK's MapView delegate holder: the host view and the map view's delegate.
package app.maps;

import app.maps.delegate.MapViewDelegate;

public final class MapLifecycleDelegate {
    public final MapHostView view;
    public final MapViewDelegate content;

    public MapLifecycleDelegate(MapHostView view, MapViewDelegate content) {
        this.view = view;
        this.content = content;
    }
}
