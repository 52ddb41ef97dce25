package app.fonts;

import app.forecast.TypefaceListener;

/** The screen-wide listener that text layers tell when a typeface they asked for has loaded. */
public final class FontCache {
    public static TypefaceListener typefaceListener;

    private FontCache() {
    }
}
