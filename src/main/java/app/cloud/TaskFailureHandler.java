/*
 * Sends a failed Play services task to a callback chosen by kind. Kind 0 passes the exception
 * message to a PasswordRecoveryCallback, kind 1 passes it to an ActionCallback when one is set,
 * and other kinds are ignored.
 */
package app.cloud;

import android.util.Log;

import app.common.ActionCallback;
import app.dispatch.PasswordRecoveryCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskFailureHandler implements OnFailureListener {
    public final int kind;
    public final Object target;

    public TaskFailureHandler(Object o, int type) {
        this.kind = type;
        this.target = o;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (kind) {
            case 0:
                ((PasswordRecoveryCallback) this.target).onError(exception.getMessage());
                return;
            case 1:
                if (((ActionCallback) this.target) != null) {
                    ((ActionCallback) this.target).onError(exception.getMessage());
                    return;
                }
                return;
            default:
        }
    }
}
