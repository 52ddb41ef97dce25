// Stand-in for the Maps SDK's map view delegate (IMapViewDelegate): owns the map and hands it to
// the callbacks on the main thread, as getMapAsync does.
package app.maps.delegate;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import app.maps.MapReadyAdapter;

public final class MapViewDelegate {
    public final MapDelegate map;
    public boolean created;
    public boolean resumed;

    public MapViewDelegate(GoogleMapOptions options) {
        this.map = new MapDelegate(new CameraPosition(new LatLng(0.0, 0.0), 2.0F));
        this.map.mapType = options.c;
        if (options.e != null) {
            this.map.uiSettings.zoomControlsEnabled = options.e;
        }
    }

    public void onCreate() {
        created = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void getMapAsync(MapReadyAdapter callback) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
