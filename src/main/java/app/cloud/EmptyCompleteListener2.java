/*
 * Completion listener that ignores the task: onComplete reads kind but acts on no outcome, and the
 * two private helpers have empty bodies.
 */
package app.cloud;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class EmptyCompleteListener2 implements OnCompleteListener {
    public final int kind;

    public EmptyCompleteListener2(int i2) {
        this.kind = i2;
    }

    private final void onSuccessTask(Task task) {}

    private final void onFailureTask(Task task) {}

    @Override
    public final void onComplete(Task task) {
        int kind = this.kind;
    }

}
