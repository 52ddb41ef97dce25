/*
 * WorkManager worker that reads an optional work id from its input data and passes itself and that
 * id to a WorkRunner, which completes the returned future.
 */
package com.mitazo.wristwear.pujieblack.jobs;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import runners.WorkRunner;


public class MitazoWorkManager extends ListenableWorker {

    @Override
    public final ListenableFuture<ListenableWorker.Result> startWork() {
        Object value = getInputData().getKeyValueMap().get("WorkId");
        // A missing key and a non-string value both give a null id rather than an exception.
        String workId = value instanceof String ? (String) value : null;
        return CallbackToFutureAdapter.getFuture(new WorkRunner(this, workId));
    }
    public MitazoWorkManager(Context context, WorkerParameters params) {
        super(context, params);
    }
}
