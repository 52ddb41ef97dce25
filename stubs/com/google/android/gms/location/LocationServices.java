// Stand-in for Play services' LocationServices: hands out the fused location client, which here
// reads Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;

public final class LocationServices {
    public static final Api API = new Api("LocationServices.API");

    /** The older client-based entry: the newest fix that the fused client would also give. */
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static final class FusedLocationProviderApi {
        public Location getLastLocation(GoogleApiClient client) {
            Task<Location> last = getFusedLocationProviderClient(client.getContext()).getLastLocation();
            return last.isSuccessful() ? last.getResult() : null;
        }
    }

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
