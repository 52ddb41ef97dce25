/*
 * Turns a one-shot document fetch into a ResultCallback answer for kind 0, reading the item type
 * from payload.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import app.callback.ResultCallback;
import app.common.ItemType;

/**
 * Completion listener whose behaviour is picked by kind: 0 loads a preset document into a
 * ResultCallback (the library-internal kinds are kept in ResultListenerLibraryCases).
 */
public final class ResultListener implements OnCompleteListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void onComplete(Task task) {
        // Kinds other than 0 fall through the switch without calling any callback.
        switch (kind) {
            case 0: {
                final ResultCallback callback = (ResultCallback) target;
                if (task.isSuccessful()) {
                    // A fetch that succeeds but finds no document reports onSuccess(null) rather
                    // than a failure; the notifier callbacks in this package treat that null as a
                    // deleted item.
                    if (((DocumentSnapshot) task.getResult()).exists()) {
                        callback.onSuccess(Preset.fromSnapshot((DocumentSnapshot) task.getResult(), (ItemType) payload));
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    // A failed task passes the exception itself to onFailure, unlike the
                    // message-only path in CompletionNotifier.
                    callback.onFailure(task.getException());
                }
                return;
            }
        }
    }

    public ResultListener(final int kind, final Object target, final Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
