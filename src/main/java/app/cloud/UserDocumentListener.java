/*
 * Completion listener for a Firestore document read. A found document becomes a TrialLicense whose
 * trialEndMillis comes from its end-date field, a missing document yields null, and a failed read
 * passes the task's exception to onError.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import app.callback.ResultCallback;

public final class UserDocumentListener implements OnCompleteListener<DocumentSnapshot> {
    public final ResultCallback callback;

    public UserDocumentListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override public final void onComplete(final Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            if (task.getResult().exists()) {
                final TrialLicense data = new TrialLicense();
                // A missing end-date field gives 0; a present value is cast to Long.
                data.trialEndMillis = task.getResult().get("end-date") != null ? (Long) task.getResult().get("end-date") : 0L;

                this.callback.onSuccess(data);
            } else {
                this.callback.onSuccess(null);
            }
            return;
        }

        this.callback.onError(task.getException());
    }
}
