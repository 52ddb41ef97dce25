/*
 * Asks the fused location provider for the current location, or falls back to a weather update
 * with the stored location. The fallback happens when location permission is missing, or when the
 * app is in the background and the request is not forced. The completion listener of the location
 * task is handed the context and the pending request.
 */
package app.ui.prefs;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationTokenSource;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

public final class LocationHelper {
    public static void requestLocation(Context context, boolean force, WeatherUpdater.PendingRequest request) {
        if (!DeviceUtil.hasPermission(context, DeviceUtil.PermissionRequest.Location)) {
            WeatherUpdater.updateWeather(request.context, request.listener);
            return;
        }
        // The fallback needs both checks to fail: 0 means granted, so either fine or coarse
        // location permission is enough to go on.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            WeatherUpdater.updateWeather(request.context, request.listener);
            return;
        }
        // Without a forced update, only ask for a location while the app is in the foreground
        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED) && !force) {
            WeatherUpdater.updateWeather(request.context, request.listener);
            return;
        }
        LocationServices.getFusedLocationProviderClient(context).getCurrentLocation(102, new CancellationTokenSource().getToken()).addOnCompleteListener(new com.google.firebase.firestore.core.e_2(1, context, request));
    }
}
