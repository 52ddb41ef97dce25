package app.ui.prefs;

import android.content.Context;

import androidx.lifecycle.k;
import androidx.lifecycle.x_2;

import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.tasks.CancellationTokenSource;

import j4.n_2;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;

public final class LocationHelper {
    /**
     * Any check that fails falls back to updating weather with the stored location, so the
     * listener still gets called.
     */
    public static void requestLocation(Context context, boolean force, WeatherUpdater.PendingRequest request) {
        if (!DeviceUtil.hasPermission(context, DeviceUtil.PermissionRequest.Location)) {
            WeatherUpdater.updateWeather(request.context, request.listener);
            return;
        }
        // Either fine or coarse permission is enough to continue.
        if (K.a_2.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && K.a_2.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            WeatherUpdater.updateWeather(request.context, request.listener);
            return;
        }
        // Without a forced update, only ask for a location while the app is in the foreground
        if (!x_2.v.f.c.a(k.b_2.STARTED) && !force) {
            WeatherUpdater.updateWeather(request.context, request.listener);
            return;
        }
        int locationServices = n_2.a;
        // Asks once for the current location; completion is handled with the same context and
        // request.
        new zzbi(context).getCurrentLocation(102, new CancellationTokenSource().getToken()).addOnCompleteListener(new com.google.firebase.firestore.core.e_2(1, context, request));
    }
}
