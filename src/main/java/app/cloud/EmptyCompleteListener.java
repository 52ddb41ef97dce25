/*
 * Completion listener for a void Task that ignores the outcome, success or failure alike.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class EmptyCompleteListener implements OnCompleteListener<Void> {
    @Override public final void onComplete(final Task<Void> task) {
    }
}
