// Stand-in for the Maps SDK's Marker: the app's handle on one marker delegate.
package app.maps.model;

import com.google.android.gms.internal.maps.zzaj;

public class MapMarker {
    public final zzaj delegate;

    public MapMarker(zzaj delegate) {
        this.delegate = delegate;
    }
}
