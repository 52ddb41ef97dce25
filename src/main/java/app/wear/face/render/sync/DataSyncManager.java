package app.wear.face.render.sync;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Puts settings and status into the Wear data layer: /pjb-wear is read by the phone, /pjb-settings
 * by the watch.
 */
public final class DataSyncManager {
    private static DataSyncManager instance;
    private Context context;

    private DataSyncManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DataSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataSyncManager(context);
        }
        return instance;
    }

    /** A request on the phone's path /pjb-settings (fromPhone, the watch listens there) or the watch's /pjb-wear. */
    public PutDataMapRequest createRequest(boolean fromPhone) {
        return PutDataMapRequest.create(fromPhone ? "/pjb-settings" : "/pjb-wear");
    }

    /** Sends the request; urgent requests go out at once. */
    public void send(PutDataMapRequest request, boolean urgent, String what, boolean log) {
        request.getDataMap().putLong("Timestamp", System.currentTimeMillis());
        if (urgent) {
            request.setUrgent();
        }
        if (log) {
            Log.d("PJB", "Sending " + what);
        }
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
    }

    public static synchronized void releaseInstance() {
        instance = null;
    }

    public void release() {
        releaseInstance();
    }
}
