/*
 * Forwards a failed task's exception message to an action callback; the message may be null, and
 * with no callback set the failure is dropped without a report.
 */
package app.cloud;

import app.common.ActionCallback;

import com.google.android.gms.tasks.OnFailureListener;

public final class ActionFailureForwarder implements OnFailureListener {
    public final ActionCallback callback;

    public ActionFailureForwarder(ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    @Override
    public final void onFailure(Exception exc) {
        String[] keys = CloudRepository.keys;
        exc.getMessage();
        ActionCallback actionCallback = this.callback;
        if (actionCallback != null) {
            actionCallback.onError(exc.getMessage());
        }
    }
}
