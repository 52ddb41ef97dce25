// Stand-in for the Maps SDK's MapView: a frame that holds the map; its lifecycle makes the map.
package app.maps;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;

public class MapHostView extends FrameLayout {
    public final MapViewLifecycle lifecycle;

    public MapHostView(Context context, GoogleMapOptions options) {
        super(context);
        this.lifecycle = new MapViewLifecycle(this, options);
    }
}
