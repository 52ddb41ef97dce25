package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.DocumentSnapshot;

import app.callback.ResultCallback;
import app.common.ItemType;
import app.tasks.PendingTasks;

/**
 * Completion listener whose behaviour is picked by kind: 0 loads a preset document into a
 * ResultCallback, any other value removes a completion source from a PendingTasks set.
 */
public final class ResultListener implements OnCompleteListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0: {
                final ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    // A missing document is still a success and is reported as null, so callers
                    // must handle a null preset.
                    if (((DocumentSnapshot) task.getResult()).exists()) {
                        // payload is only read as an ItemType in this branch.
                        callback.onSuccess(Preset.fromSnapshot((DocumentSnapshot) task.getResult(), (ItemType) payload));
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onFailure(task.getException());
                }
                return;
            }
            default: {
                final PendingTasks pendingTasks = (PendingTasks) target;
                final TaskCompletionSource source = (TaskCompletionSource) payload;
                // Removal happens under the shared lock so it cannot race other code touching
                // sources under that lock.
                synchronized (pendingTasks.lock) {
                    pendingTasks.sources.remove(source);
                    return;
                }
            }
        }
    }

    public ResultListener(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
