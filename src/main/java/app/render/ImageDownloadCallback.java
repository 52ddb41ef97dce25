package app.render;

import android.graphics.Bitmap;

import app.callback.ResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One step of a sequential upload chain: whatever the HTTP outcome, the next index is uploaded.
 */
public final class ImageDownloadCallback implements Callback {
    public final Bitmap[] bitmaps;
    public final String[] names;
    public final int index;
    public final ResultCallback callback;

    public ImageDownloadCallback(Bitmap[] bitmaps, String[] names, int index, ResultCallback callback) {
        this.bitmaps = bitmaps;
        this.names = names;
        this.index = index;
        this.callback = callback;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        // Failures do not stop the chain, so a failed image is skipped and the remaining images
        // are still attempted.
        int next = this.index + 1;
        ResultCallback resultCallback = this.callback;
        ShareHelper.uploadImages(this.bitmaps, this.names, next, resultCallback);
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        int next = this.index + 1;
        ResultCallback resultCallback = this.callback;
        ShareHelper.uploadImages(this.bitmaps, this.names, next, resultCallback);
    }
}
