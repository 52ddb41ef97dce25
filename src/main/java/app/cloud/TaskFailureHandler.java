package app.cloud;

import android.util.Log;

import app.common.ActionCallback;
import app.dispatch.PasswordRecoveryCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.internal.q_2;
import com.google.firebase.auth.internal.zzb;

/**
 * Routes one failure to a target chosen by kind: 0 casts target to PasswordRecoveryCallback, 1 to
 * ActionCallback, and anything else to TaskCompletionSource.
 */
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
                // Only kind 1 tolerates a null target; kind 0 would throw on a null target.
                if (((ActionCallback) this.target) != null) {
                    ((ActionCallback) this.target).onError(exception.getMessage());
                    return;
                }
                return;
            default:
                Log.e(zzb.zzb(), "Failed to get reCAPTCHA token with error [" + exception.getMessage() + "]- calling backend without app verification");
                // An unauthorized-domain error fails the task; every other failure still completes
                // it with a result, so the backend call goes ahead without app verification.
                if (exception instanceof FirebaseAuthException) {
                    if (((FirebaseAuthException) exception).getErrorCode().endsWith("UNAUTHORIZED_DOMAIN")) {
                        ((TaskCompletionSource) this.target).setException(exception);
                        return;
                    }
                }
                q_2 token = new q_2();
                ((TaskCompletionSource) this.target).setResult(token.zza());
                return;
        }
    }
}
