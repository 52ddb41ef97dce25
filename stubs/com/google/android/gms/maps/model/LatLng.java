// Stand-in for the Maps SDK's LatLng: an immutable point in degrees (the map picker's chosen spot).
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
