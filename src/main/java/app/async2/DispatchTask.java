/*
 * Runnable that passes an int code to a target picked by kind; TaskResultHandler posts kind 0
 * tasks on its executor to report failures.
 */
package app.async2;

import app.callback.LoadCallbacks;
import app.request.RequestHandlers;

import com.google.android.gms.common.api.internal.e0_2;

public final class DispatchTask implements Runnable {
    // 0: report a failure code to the request callback's listener; otherwise forward it to the target
    public final int kind;
    public final Object target;
    public final int value;

    public DispatchTask(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                LoadCallbacks.Listener listener = ((RequestHandlers.ResultCallback) target).listener;
                // A callback with no listener drops the failure code.
                if (listener != null) {
                    listener.onFailure(value);
                }
                return;
            }
            default:
                ((e0_2) target).f(value);
                return;
        }
    }
}
