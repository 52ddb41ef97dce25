// Stand-in for Play services' PendingResult: a result computed when asked for, handed to the
// callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class PendingResult<R extends Result> {
    private final Callable<R> producer;

    public PendingResult(Callable<R> producer) {
        this.producer = producer;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                callback.onResult(producer.call());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
