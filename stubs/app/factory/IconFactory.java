// Stand-in for the Maps SDK's BitmapDescriptorFactory: holds the icon factory delegate, set by
// MapsSetup.initialize.
package app.factory;

import com.google.android.gms.internal.maps.zzk;

public final class IconFactory {
    public static zzk delegate;

    private IconFactory() {
    }
}
