/*
 * Takes a resolved Uri and starts a background bitmap download from it, passing the wrapped
 * callback along. Cancellation and failure are absorbed, so the wrapped callback hears nothing in
 * those cases.
 */
package app.cloud;

import android.net.Uri;
import android.os.AsyncTask;

import app.callback.ResultCallback;

public final class UriResultCallback extends ResultCallback {
    public final CloudRepository store;
    public final ResultCallback callback;

    public UriResultCallback(CloudRepository cloudRepository, ResultCallback callback) {
        super(20);
        this.store = cloudRepository;
        this.callback = callback;
    }

    /**
     * Empty: the wrapped callback is not told of cancellation.
     */
    @Override
    public final void onCancelled() {
    }

    /**
     * Empty: the exception is dropped, and the wrapped callback receives no failure.
     */
    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onSuccess(Object obj) {
        String url = ((Uri) obj).toString();

        ResultCallback callback = this.callback;
        this.store.getClass();
        // Queued on AsyncTask's serial executor; the wrapped callback receives the Bitmap or the
        // download's exception.
        AsyncTask.execute(new DispatchRunnable2(0, url, callback));
    }
}
