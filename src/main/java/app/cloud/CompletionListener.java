/*
 * One completion listener serves two flows, picked by kind. Kind 0 expects a UserTokenSaver and
 * reports to its ActionCallback, while any other kind expects a ResultCallback and reports to it
 * directly, logging a debug line on success. In both cases a failed task forwards only the
 * exception's message.
 */
package app.cloud;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.common.ActionCallback;
import app.callback.ResultCallback;

public final class CompletionListener implements OnCompleteListener {
    public final int kind;
    public final Object target;

    public CompletionListener(Object obj, int i2) {
        this.kind = i2;
        this.target = obj;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                boolean isSuccessful = task.isSuccessful();
                // The target must match the kind; a mismatched object fails this cast with
                // ClassCastException.
                ActionCallback actionCallback = ((UserTokenSaver) this.target).callback;
                if (isSuccessful) {
                    actionCallback.onSuccess();
                    return;
                } else {
                    actionCallback.onError(task.getException().getMessage());
                    return;
                }
            default:
                boolean successful = task.isSuccessful();
                ResultCallback resultCallback = (ResultCallback) this.target;
                if (successful) {
                    String str = CloudRepository.TAG;
                    Log.d(str, "User profile updated.");
                    resultCallback.onSuccess();
                    return;
                }
                resultCallback.onError(task.getException().getMessage());
                return;
        }
    }
}
