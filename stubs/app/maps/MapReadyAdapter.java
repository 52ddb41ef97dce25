// Stand-in for the Maps SDK's internal map-ready callback: wraps the map's delegate for the app's
// callback.
package app.maps;

import app.maps.delegate.MapDelegate;
import app.ui.PremiumFeatureBinding;

public final class MapReadyAdapter {
    public final MapReadyListener listener;

    public MapReadyAdapter(MapReadyListener listener) {
        this.listener = listener;
    }

    public void onMapReady(MapDelegate map) {
        listener.onMapReady(new PremiumFeatureBinding(map));
    }
}
