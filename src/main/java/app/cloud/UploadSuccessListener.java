/*
 * On upload success it tells the callback first and then deletes the local file if one was given.
 * As an OnSuccessListener it is not called on failure, so the file is kept in that case.
 */
package app.cloud;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

import app.callback.ResultCallback;

public final class UploadSuccessListener implements OnSuccessListener {
    public final ResultCallback callback;
    public final File file;

    @Override
    public final void onSuccess(final Object o) {
        this.callback.onSuccess();
        final File file = this.file;
        if (file != null) {
            file.delete();
        }
    }

    public UploadSuccessListener(final ResultCallback callback, final File file) {
        this.callback = callback;
        this.file = file;
    }
}
