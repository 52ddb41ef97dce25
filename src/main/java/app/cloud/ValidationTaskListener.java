/*
 * Completion listener chosen by kind. Kind 0 reads a validation document and reports its valid
 * flag to a purchase query listener, treating a failed fetch or a document without data as valid.
 * Any other kind cancels a scheduled future.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import app.billing.PurchaseQueryListener;

public final class ValidationTaskListener implements OnCompleteListener {
    public final int kind;
    public final Object target;

    public ValidationTaskListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(final Task task) {
        switch (this.kind) {
            case 0:
                if (task.isSuccessful()) {
                    final Map<String, Object> data = ((DocumentSnapshot) task.getResult()).getData();
                    if (data != null) {
                        final Boolean valid = (Boolean) data.get("valid");
                        valid.getClass();
                        ((PurchaseQueryListener) this.target).onSuccess(valid);
                    } else {
                        ((PurchaseQueryListener) this.target).onSuccess(Boolean.TRUE);
                    }
                } else {
                    ((PurchaseQueryListener) this.target).onSuccess(Boolean.TRUE);
                }
                break;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                break;
        }
    }
}
