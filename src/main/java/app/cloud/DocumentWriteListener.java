/*
 * Turns a Firestore write's completion into the result callback: success delivers the id of the
 * written document, failure the task's exception.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import app.callback.ResultCallback;
import app.common.TypedCallback;

public final class DocumentWriteListener implements OnCompleteListener<Void> {
    public final ResultCallback callback;
    public final DocumentReference document;

    public DocumentWriteListener(ResultCallback resultCallback, DocumentReference documentReference) {
        this.callback = resultCallback;
        this.document = documentReference;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        boolean isSuccessful = task.isSuccessful();
        TypedCallback typedCallback = this.callback;
        if (isSuccessful) {
            // The id comes from the reference held since before the write, because the task's
            // result is Void.
            typedCallback.onSuccess(this.document.getId());
        } else {
            typedCallback.onFailure(task.getException());
        }
    }
}
