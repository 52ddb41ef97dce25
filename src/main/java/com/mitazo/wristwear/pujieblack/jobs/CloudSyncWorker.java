/*
 * Runs cloud sync as a WorkManager job. startWork hands a TaskDispatcher, built with this worker
 * and the code 27, to CallbackToFutureAdapter, so the returned future completes only when that
 * resolver sets the completer. onStopped reads the sync request currently held by the shared
 * CloudSyncManager instance and flags it for cancellation when it is a full sync.
 */
package com.mitazo.wristwear.pujieblack.jobs;

import app.TaskDispatcher;

import app.cloud.CloudSyncManager;

import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

public class CloudSyncWorker extends ListenableWorker
{
    /**
     * Completer for the future returned by startWork; it is public, so the job's Result can be set
     * from outside this class.
     */
    public CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer;

    public CloudSyncWorker(final Context context, final WorkerParameters params)
    {
        super(context, params);
    }

    /*
        Called when the worker is stopped while running.
     */
    @Override
    public final void onStopped()
    {
        super.onStopped();

        CloudSyncManager.SyncRequest request = CloudSyncManager.instance.current;
        if (request != null)
        {
            // Only a full sync is flagged, so a request in any other mode keeps running after the
            // worker stops; nothing is interrupted here beyond setting the flag.
            if(request.mode == CloudSyncManager.SyncMode.Full)
            {
                request.cancelRequested = true;
            }
        }
    }

    @Override
    public final ListenableFuture<ListenableWorker.Result> startWork()
    {
        return CallbackToFutureAdapter.getFuture(new TaskDispatcher(this, 27));
    }
}
