// Stand-in for the Maps SDK's GoogleMapOptions: the options a map view is made with, under the
// field names the location picker sets (c: map type, e: zoom controls, s: lite mode).
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    /** Map type; 1 is the normal road map. */
    public int c = 1;
    /** Zoom controls shown; null keeps the map's default. */
    public Boolean e;
    /** Lite mode (a still map image); null keeps the map's default. */
    public Boolean s;
}
