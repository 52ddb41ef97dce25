/*
 * Failure listener for the sign-in task that passes the exception message to the sign-in's
 * ActionCallback; when no callback is set, the failure is dropped.
 */
package app.cloud;

import com.google.android.gms.tasks.OnFailureListener;

public final class ErrorForwardListener implements OnFailureListener {
    public final SignInListenerHolder listener;

    public ErrorForwardListener(SignInListenerHolder listener) {
        this.listener = listener;
    }

    @Override public final void onFailure(final Exception e) {
        final String[] logTags = CloudRepository.keys;
        e.getMessage();
        if (this.listener.outer.callback != null) {
            this.listener.outer.callback.onError(e.getMessage());
        }
    }
}
