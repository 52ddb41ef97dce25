package com.mitazo.wristwear.pujielib;

import android.content.Context;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/** Puts a data item for the other device (the watch when sent from the phone, and the reverse). */
public final class WearSender {
    public final Context context;

    public WearSender(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A request on the link's path, stamped with the time so that each one counts as a change. */
    public static PutDataMapRequest createRequest(boolean onPhone) {
        PutDataMapRequest request = PutDataMapRequest.create(onPhone ? "/pjb-settings" : "/pjb-wear");
        request.getDataMap().putLong("time", System.currentTimeMillis());
        return request;
    }

    public void send(PutDataMapRequest request, boolean urgent, String what) {
        if (urgent) {
            request.setUrgent();
        }
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
        AppLog.debug("WearSender", "sent " + what);
    }
}
