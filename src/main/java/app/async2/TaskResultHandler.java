/*
 * Turns a WatchElement into a runnable and hands it to the executor, so the callback runs wherever
 * that executor runs its tasks.
 */
package app.async2;

import app.cloud.DispatchRunnable2;
import app.request.RequestHandlers;

public final class TaskResultHandler {
    public final RequestHandlers.ResultCallback listeners;
    public final geometry executor;

    public TaskResultHandler(RequestHandlers.ResultCallback listeners, geometry executor) {
        this.listeners = listeners;
        this.executor = executor;
    }

    public final void handleResult(CommentData.WatchElement result) {
        int code = result.code;
        geometry executor = this.executor;
        RequestHandlers.ResultCallback callback = this.listeners;
        // a zero code carries a payload, any other code is a failure
        if (code == 0) {
            executor.execute(new DispatchRunnable2(1, callback, result.payload));
        } else {
            // Kind 0 makes DispatchTask pass this code to the callback listener's onFailure, for
            // example -3 from ResultConsumer for a null result.
            executor.execute(new DispatchTask(callback, code, 0));
        }
    }
}
