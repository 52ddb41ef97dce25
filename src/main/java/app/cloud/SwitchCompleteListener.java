/*
 * Completion listener whose mode, set once at construction, selects a branch in onComplete; mode 0
 * does nothing and any other mode only reads the remote config singleton, so the task's result
 * goes unused.
 */
package app.cloud;

import app.common.RemoteConfigManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SwitchCompleteListener implements OnCompleteListener {
    public final int mode;

    public SwitchCompleteListener(int i2) {
        this.mode = i2;
    }

    private final void onTaskIgnored(Task task) {
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0:
                break;
            default: {
                RemoteConfigManager manager = RemoteConfigManager.instance;
                break;
            }
        }
    }
}
