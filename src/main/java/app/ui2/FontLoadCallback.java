/*
 * Redraws the shared part renderer in WatchPartHolder.backingStore each time a typeface loads.
 * Typeface load failures are ignored.
 */
package app.ui2;

import android.graphics.Typeface;

import app.forecast.TypefaceListener;

public final class FontLoadCallback implements TypefaceListener {
    public FontLoadCallback() { }
    @Override
    public final void onTypefaceFailed() { }
    @Override
    public final void onTypefaceLoaded(Typeface wth, boolean ti) {
        WatchPartHolder.backingStore.forceRedraw();
    }
}
