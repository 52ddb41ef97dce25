// Stand-in for the Maps SDK's OnMapReadyCallback: told once the map can be used.
package app.maps;

import app.ui.PremiumFeatureBinding;

public interface MapReadyListener {
    void onMapReady(PremiumFeatureBinding map);
}
