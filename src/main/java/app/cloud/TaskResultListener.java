/*
 * Adapts a Play services Task completion to the callback held in target, with kind choosing the
 * reply. Kind 0 reports whether a document exists, and kind 1 collects the ids of a query's
 * documents into a FollowStatus. Other kinds report plain success or the failure message.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.HashMap;

import app.callback.ResultCallback;

public final class TaskResultListener implements OnCompleteListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0: {
                final boolean successful = task.isSuccessful();
                final ResultCallback callback = (ResultCallback) target;
                if (successful) {
                    // The result is a Boolean, true when the document exists and false when it
                    // does not; both count as success.
                    callback.onSuccess(((DocumentSnapshot) task.getResult()).exists());
                } else {
                    callback.onFailure(task.getException());
                }
                return;
            }
            case 1: {
                final boolean successful = task.isSuccessful();
                final FollowStatusCallback callback = (FollowStatusCallback) target;
                if (successful) {
                    final QuerySnapshot result = (QuerySnapshot) task.getResult();
                    final FollowStatus status = new FollowStatus();
                    status.ids = new HashMap<>();
                    // Each document id maps to TRUE, so documents "a" and "b" give {a=true,
                    // b=true}; an empty query gives an empty map, not null.
                    for (final DocumentSnapshot snapshot : result) {
                        status.ids.put(snapshot.getId(), Boolean.TRUE);
                    }
                    callback.onSuccess(status);
                } else {
                    callback.onFailure(task.getException());
                }
                return;
            }
            default: {
                final boolean successful = task.isSuccessful();
                final ResultCallback callback = (ResultCallback) target;
                if (successful) {
                    callback.onSuccess();
                } else {
                    // Only the exception's message is forwarded, as a String error.
                    callback.onError(task.getException().getMessage());
                }
                return;
            }
        }
    }

    public TaskResultListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}
