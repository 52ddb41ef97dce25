// Stand-in for the Maps SDK's MarkerOptions: how a marker is to be made.
package app.maps.model;

import com.google.android.gms.maps.model.LatLng;

import app.icons.IconDescriptor;

public final class MarkerSpec {
    public LatLng position;
    public IconDescriptor icon;
    public float anchorU;
    public float anchorV;
    public boolean visible = true;
    public boolean flat;
    public float rotation;
    public float infoWindowAnchorU;
    public float infoWindowAnchorV;
    public float alpha = 1.0F;
    public int collisionBehavior;
    /** 1 asks for an advanced marker. */
    public int markerType;
}
