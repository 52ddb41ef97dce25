// Stand-in for Play services' Wearable PutDataRequest: a data item about to be stored.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    final String path;
    final DataMap dataMap;
    private boolean urgent;

    PutDataRequest(String path, DataMap dataMap) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("An invalid path was supplied: " + path);
        }
        this.path = path;
        this.dataMap = dataMap;
    }

    public static PutDataRequest create(String path) {
        return new PutDataRequest(path, new DataMap());
    }

    public Uri getUri() {
        return new Uri.Builder().scheme("wear").path(path).build();
    }

    public PutDataRequest setUrgent() {
        urgent = true;
        return this;
    }

    public boolean isUrgent() {
        return urgent;
    }
}
