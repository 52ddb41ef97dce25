/*
 * Describes one font by family and style and loads its Typeface on demand through the app's font
 * loader, caching the result on the entry. loadTypeface looks the family up in FontManager's font
 * list and starts loading the file for this style, with a listener that stores the outcome and
 * passes it on to the caller's listener.
 */
package app.forecast;

import android.content.Context;
import android.graphics.Typeface;



public final class FontEntry {
    public final String family;
    public final String style;
    /**
     * Stays null until a load succeeds, and is reset to null on failure so the next loadTypeface
     * call tries again.
     */
    public Typeface typeface;
    /** The font's name as the font picker matches it: its family. */
    public final String name;

    public FontEntry(String str, String str2) {
        this.family = str;
        this.style = str2;
        this.name = str;
    }

    public final String getFamily() {
        return family;
    }

    public final String getDisplayName() {
        // Example: family "RobotoHidden" and style "Bold" give "Roboto • Bold".
        return this.family.replace("Hidden", "") + " \u2022 " + this.style;
    }

    public final Typeface loadTypeface(final Context context, final TypefaceListener typefaceChangedCallback) {
        Typeface typeface;
        // A load starts only while nothing is cached, and a family that FontManager does not know
        // leaves the cache empty.
        if (this.typeface == null) {
            font.loader.FontEntry findFont = FontManager.loadFonts(context, false).findFont(this.family);
            if (findFont != null) {
                this.typeface = font.loader.FontEntry.loadFont(context, true, this.family, this.style, "v1", (String) findFont.files.get(this.style), false, new TypefaceListener() {
                    @Override
                    public void onTypefaceLoaded(Typeface typeface2, boolean z) {
                        FontEntry.this.typeface = typeface2;
                        TypefaceListener typefaceListener = typefaceChangedCallback;
                        if (typefaceListener != null) {
                            typefaceListener.onTypefaceLoaded(typeface2, z);
                        }
                    }

                    @Override
                    public void onTypefaceFailed() {
                        FontEntry.this.typeface = null;
                        TypefaceListener typefaceListener = typefaceChangedCallback;
                        if (typefaceListener != null) {
                            typefaceListener.onTypefaceFailed();
                        }
                    }
                });
            }
        }
        typeface = this.typeface;
        // Returns the typeface cached at the moment the call ends, or Typeface.DEFAULT when none
        // is held, so the loaded font may only reach the caller through the listener.
        return typeface == null ? Typeface.DEFAULT : typeface;
    }
}
