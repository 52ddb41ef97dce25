package permissions;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks in one go for the runtime permissions the face's data needs and the user has not granted
 * yet: location (weather), calendar, activity (steps) and body sensors (heart rate).
 */
public final class PermissionManager {
    public static final PermissionManager instance = new PermissionManager();

    public void requestAll(ScreenMetrics activity, boolean location, boolean calendar, boolean steps, boolean heartRate) {
        List<String> missing = new ArrayList<>();
        if (location) add(activity, DeviceUtil.PermissionRequest.Location, missing);
        if (calendar) add(activity, DeviceUtil.PermissionRequest.Calendar, missing);
        if (steps) add(activity, DeviceUtil.PermissionRequest.Activity, missing);
        if (heartRate) add(activity, DeviceUtil.PermissionRequest.Sensors, missing);
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        }
    }

    private static void add(ScreenMetrics activity, DeviceUtil.PermissionRequest request, List<String> missing) {
        for (String permission : request.permissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
    }
}
