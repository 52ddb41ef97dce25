/*
 * Failure listener whose kind picks how a failed task is reported. The casts of target and file
 * must match the kind, or onFailure throws ClassCastException. For a task source, the exception
 * itself is set rather than its message, so the source's task fails with the original error.
 */
package app.cloud;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;

import app.callback.ResultCallback;

public final class FailureDispatcher implements OnFailureListener {
    public final Object target;
    public final Object file;
    // 0: report to a callback and remove the temp file, otherwise fail a task source
    public final int kind;

    public FailureDispatcher(int kind, Object target, Object file) {
        this.kind = kind;
        this.target = target;
        this.file = file;
    }

    @Override public final void onFailure(final Exception exception) {
        switch (this.kind) {
            case 0: {
                final ResultCallback callback = (ResultCallback) this.target;
                final File tempFile = (File) this.file;
                callback.onError(exception.getMessage());
                // The file may be null, in which case only the callback is told.
                if (tempFile != null) {
                    tempFile.delete();
                }
                break;
            }
            default: {
                final TaskCompletionSource source = (TaskCompletionSource) this.target;
                final Context context = (Context) this.file;
                source.setException(exception);
                break;
            }
        }
    }
}
