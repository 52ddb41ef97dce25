/*
 * Handles the end of Firebase tasks, selected by kind; only kind 0 does anything. For kind 0, a
 * successful task's Uri is turned into a string, and a DispatchRunnable2 download of that URL is
 * started in the background with the callback. A failed task sends its exception straight to the
 * callback.
 */
package app.cloud;

import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.common.TypedCallback;
import app.callback.ResultCallback;

public final class TaskCompleteListener2 implements OnCompleteListener {
    public final int kind;
    public final Object owner;
    public final Object callback;

    public TaskCompleteListener2(int kind, Object owner, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                // Kind 0 requires a ResultCallback; any other type throws at this cast.
                TypedCallback callback = (ResultCallback) this.callback;
                if (task.isSuccessful()) {
                    Uri uri = (Uri) task.getResult();
                    String url = uri.toString();
                    CloudRepository cloudRepository = (CloudRepository) this.owner;
                    cloudRepository.getClass();
                    // AsyncTask.execute queues the download on AsyncTask's default serial
                    // executor, so it runs off the calling thread, one after another with other
                    // such tasks.
                    AsyncTask.execute(new DispatchRunnable2(0, url, callback));
                    return;
                }
                callback.onFailure(task.getException());
                return;
            default:
                return;
        }
    }
}
