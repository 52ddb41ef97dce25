/*
 * Adapts a Play services Task completion to a ResultCallback, with kind choosing how. Kind 0
 * reports success, or the exception's message as an error. Any other kind expects a
 * ReplyRefreshCallback and forwards only success.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.callback.ResultCallback;
import app.cloud.card.ReplyRefreshCallback;

public final class CompletionNotifier implements OnCompleteListener {
    public final int kind;
    public final ResultCallback callback;

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0: {
                final boolean successful = task.isSuccessful();
                if (successful) {
                    callback.onSuccess();
                } else {
                    // Only the exception's message reaches onError, so the caller sees text
                    // without the exception type.
                    callback.onError(task.getException().getMessage());
                }
                return;
            }
            default: {
                final boolean successful = task.isSuccessful();
                // This cast throws ClassCastException if a callback that is not a
                // ReplyRefreshCallback was paired with a non-zero kind.
                final ReplyRefreshCallback refreshCallback = (ReplyRefreshCallback) callback;
                if (successful) {
                    refreshCallback.onSuccess();
                } else {
                    // the failure is not reported to the callback
                    task.getException().getMessage();
                }
                return;
            }
        }
    }

    public CompletionNotifier(final ResultCallback callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}
