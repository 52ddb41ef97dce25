package app.callbacks;

import android.graphics.Typeface;
import android.util.Log;

import app.forecast.TypefaceListener;

/** A font load whose result nobody waits for: only a failure is logged, under its kind. */
public final class SimpleCallback implements TypefaceListener {
    public final int kind;

    public SimpleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onTypefaceLoaded(Typeface typeface, boolean isFallback) {
    }

    @Override
    public void onTypefaceFailed() {
        Log.w("SimpleCallback", "font load " + kind + " failed");
    }
}
