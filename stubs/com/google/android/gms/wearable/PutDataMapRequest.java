// Stand-in for Play services' Wearable PutDataMapRequest: a path and the DataMap to store there.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataMapRequest {
    private final PutDataRequest request;

    private PutDataMapRequest(String path) {
        request = new PutDataRequest(path, new DataMap());
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return request.dataMap;
    }

    public Uri getUri() {
        return request.getUri();
    }

    public PutDataMapRequest setUrgent() {
        request.setUrgent();
        return this;
    }

    public boolean isUrgent() {
        return request.isUrgent();
    }

    public PutDataRequest asPutDataRequest() {
        return request;
    }
}
