/*
 * Callback for a typeface load that reports success or failure.
 */
package app.forecast;

import android.graphics.Typeface;

public interface TypefaceListener {
    void onTypefaceLoaded(Typeface typeface, boolean isFallback);
    void onTypefaceFailed();
}
