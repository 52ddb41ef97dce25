// Stand-in for Play services Fitness' DataReadResponse: the buckets a history read gave.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.List;

public final class DataReadResponse {
    private final DataReadResult result;

    public DataReadResponse(DataReadResult result) {
        this.result = result;
    }

    public List<Bucket> getBuckets() {
        return result.getBuckets();
    }

    public com.google.android.gms.common.api.Status getStatus() {
        return result.getStatus();
    }
}
