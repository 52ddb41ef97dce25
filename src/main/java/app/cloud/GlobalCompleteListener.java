/*
 * Completion listener that takes no action on the finished task, whatever its outcome.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class GlobalCompleteListener implements OnCompleteListener {

    @Override
    public final void onComplete(Task task) {
        String[] keys = CloudRepository.keys;
    }
}
