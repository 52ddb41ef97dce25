package com.mitazo.wristwear.pujieblack.jobs;

import android.content.Context;

import androidx.work.WorkerParameters;

import runners.WorkRunner;

import com.bumptech.glide.e_2;

import futures.ResultFuture;

import work.BaseWorker;

/**
 * Worker that reads an optional "WorkId" string from its input data and hands it to a WorkRunner.
 */
public class MitazoWorkManager extends BaseWorker {

    @Override
    public final ResultFuture startWork() {
        Object value = params.b.a.get("WorkId");
        // A missing key or a value of any other type yields a null id instead of a
        // ClassCastException.
        String workId = value instanceof String ? (String) value : null;
        return e_2.G(new WorkRunner(this, workId));
    }
    public MitazoWorkManager(Context context, WorkerParameters params) {
        super(context, params);
    }
}
