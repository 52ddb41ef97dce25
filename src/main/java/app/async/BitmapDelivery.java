package app.async;

import android.graphics.Bitmap;

/** Hands a rendered preview bitmap to its listener on the thread it is posted to (AsyncLoader). */
public final class BitmapDelivery implements Runnable {
    public final int kind;
    public final AsyncLoader.ResultListener callback;
    public final Bitmap bitmap;

    public BitmapDelivery(int kind, AsyncLoader.ResultListener callback, Bitmap bitmap) {
        this.kind = kind;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.onResult3(bitmap);
    }
}
