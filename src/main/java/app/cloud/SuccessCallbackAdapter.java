/*
 * When an upload finishes, signals the action callback's no-argument onSuccess and ignores the
 * snapshot; a null callback is allowed, and the completion then goes unreported.
 */
package app.cloud;

import app.common.ActionCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

public final class SuccessCallbackAdapter implements OnSuccessListener<UploadTask.TaskSnapshot> {
    public final ActionCallback callback;

    public SuccessCallbackAdapter(ActionCallback actionCallback) {
        this.callback = actionCallback;
    }

    @Override
    public final void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        ActionCallback actionCallback = this.callback;
        if (actionCallback != null) {
            actionCallback.onSuccess();
        }
    }
}
