package app.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.common.ActionCallback;
import app.messages.MessageUtils;

/**
 * Three uses: the answer to a user report sent from a profile page (kind 0, target the page's
 * fragment: a message on its view); the content part of a screen that a banner covers (root);
 * and the runner of delayed tasks on the main thread.
 */
public final class ChatResponseCallback implements ActionCallback {
    public final Object target;
    public final int kind;
    public View root;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ChatResponseCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        show("Thanks!! We will process your report shortly.");
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onError(String error) {
        show("Report failed :( " + error);
    }

    private void show(String message) {
        View view = target instanceof Fragment ? ((Fragment) target).getView() : null;
        if (view != null) {
            MessageUtils.show(view, message, null, null);
        }
    }

    /** Runs the task on the main thread after the delay. */
    public void scheduleWithDelay(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** Drops a task that has not run yet. */
    public void cancel(Runnable task) {
        handler.removeCallbacks(task);
    }
}
