/*
 * Untyped counterpart of the void-task failure listener: it ignores successful tasks and, on
 * failure, reads the message of the exception the task carries.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RawLogFailureListener implements OnCompleteListener {
    @Override
    public final void onComplete(final Task task) {
        if (task.isSuccessful()) {
            return;
        }
        // The failure message is read but not reported anywhere
        task.getException().getMessage();
    }
}
