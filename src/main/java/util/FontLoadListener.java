package util;

import android.graphics.Typeface;

/** Told when a font finished loading or the loaded fonts were dropped. */
public interface FontLoadListener {
    void onFontLoaded(Typeface typeface, boolean fromCache);

    void onFontsCleared();
}
