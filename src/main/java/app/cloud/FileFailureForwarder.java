/*
 * Passes a Play services task failure straight to a CloudRepository.FileCallback's onFailure, so
 * file operations report errors through that one handler type.
 */
package app.cloud;

import com.google.android.gms.tasks.OnFailureListener;

public final class FileFailureForwarder implements OnFailureListener {
    public final CloudRepository.FileCallback failureHandler;

    @Override
    public final void onFailure(final Exception ex) {
        this.failureHandler.onFailure(ex);
    }

    public FileFailureForwarder(final CloudRepository.FileCallback failureHandler) {
        this.failureHandler = failureHandler;
    }
}
