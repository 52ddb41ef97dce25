package runners;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;

import app.cloud.CloudSyncManager;

/**
 * Runs the named background job a MitazoWorkManager was started for ("WorkId"): "CloudSync" runs
 * a full library sync with the worker's flags; the work ends when the job does. An unknown or
 * missing id fails the work.
 */
public final class WorkRunner implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    public final ListenableWorker worker;
    public final String workId;

    public WorkRunner(ListenableWorker worker, String workId) {
        this.worker = worker;
        this.workId = workId;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        if ("CloudSync".equals(workId)) {
            Data input = worker.getInputData();
            CloudSyncManager.SyncRequest request = new CloudSyncManager.SyncRequest(worker.getApplicationContext(),
                    input.getBoolean("SyncForcedWithoutWifi", false), input.getBoolean("SyncForced", false), input.getBoolean("SyncNow", false));
            request.future.whenComplete((done, error) -> completer.set(error == null ? ListenableWorker.Result.success() : ListenableWorker.Result.failure()));
            CloudSyncManager.instance.enqueue(request);
        } else {
            completer.set(ListenableWorker.Result.failure());
        }
        return "WorkRunner " + workId;
    }
}
