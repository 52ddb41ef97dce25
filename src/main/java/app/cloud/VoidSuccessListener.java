/*
 * Turns a Play services task success into a no-argument PasswordRecoveryCallback.onSuccess call.
 */
package app.cloud;

import app.dispatch.PasswordRecoveryCallback;

import com.google.android.gms.tasks.OnSuccessListener;

public final class VoidSuccessListener implements OnSuccessListener {
    public final PasswordRecoveryCallback callback;

    public VoidSuccessListener(PasswordRecoveryCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast only checks the type; the Void value itself is never used.
        Void result = (Void) obj;
        callback.onSuccess();
    }
}
