/*
 * Adapts a Play services Task completion into a ResultCallback, with kind selecting how the result
 * is read. Kind 0 forwards the raw result to a UriResultCallback; every other kind treats the
 * result as a Firestore DocumentSnapshot and delivers it as a CommentItem.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import app.common.TypedCallback;
import app.callback.ResultCallback;

public final class TaskCompleteListener implements OnCompleteListener {

    public final int kind;

    public final ResultCallback callback;

    public TaskCompleteListener(ResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0: {
                boolean successful = task.isSuccessful();
                // This cast requires kind 0 to be paired with a UriResultCallback; failures pass
                // the task's exception straight through.
                UriResultCallback callback = (UriResultCallback) this.callback;
                if (successful) {
                    callback.onSuccess(task.getResult());
                } else {
                    callback.onFailure(task.getException());
                }
                return;
            }
            default: {
                boolean successful = task.isSuccessful();
                TypedCallback callback = this.callback;
                if (successful) {
                    // A missing document counts as success with a null item, so callers must
                    // handle null rather than expect onFailure.
                    if (((DocumentSnapshot) task.getResult()).exists()) {
                        callback.onSuccess(CommentItem.fromSnapshot((DocumentSnapshot) task.getResult()));
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFailure(task.getException());
                }
                return;
            }
        }
    }
}
