// Stand-in for the Maps SDK's AdvancedMarker.
package app.maps.model;

import com.google.android.gms.internal.maps.zzaj;

public final class AdvancedMapMarker extends MapMarker {
    public AdvancedMapMarker(zzaj delegate) {
        super(delegate);
    }
}
