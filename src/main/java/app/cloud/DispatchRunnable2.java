/*
 * Downloads a bitmap for kind 0: the payload is read as a URL string and the target as a
 * ResultCallback. The decoded image, or the exception that stopped the download, goes to that
 * callback on the thread that runs this Runnable.
 */
package app.cloud;

import android.graphics.BitmapFactory;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import app.callback.ResultCallback;
import app.common.TypedCallback;

// Runs one of several small background tasks, selected by kind (the library-internal kinds are kept
// in DispatchRunnable2LibraryCases).
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object target;

    // Like the three-argument constructor, but takes the target before the payload.
    public DispatchRunnable2(int kind, Object target, Object payload, boolean swapped) {
        // The boolean only selects this overload; it is never stored or read.
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable2(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only kind 0 does anything; any other kind returns at once without touching payload or
        // target.
        switch (this.kind) {
            case 0:
                // This cast is outside the try, so a target of the wrong type throws out of run()
                // and onFailure is never called.
                TypedCallback typedCallback = (ResultCallback) this.target;
                try {
                    URLConnection openConnection = (HttpURLConnection) new URL((String) this.payload).openConnection();
                    openConnection.setDoInput(true);
                    openConnection.connect();
                    // decodeStream returns null for data it cannot decode, and that null is passed
                    // to onSuccess unchanged.
                    typedCallback.onSuccess(BitmapFactory.decodeStream(openConnection.getInputStream()));
                } catch (Exception e) {
                    e.printStackTrace();
                    typedCallback.onFailure(e);
                }
                return;
        }
    }
}
