/*
 * Groups four typefaces, or four font entries, of one font family; each constructor fills only its
 * own group of fields.
 */
package app.forecast;

import android.graphics.Typeface;

public final class FontSet {

    public Typeface regular;
    public Typeface bold;
    public Typeface italic;
    public Typeface boldItalic;
    public FontEntry regularEntry;
    public FontEntry boldEntry;
    public FontEntry italicEntry;
    public FontEntry boldItalicEntry;
    /** The family's fonts in constructor order, from the lightest weight up (thin, light, regular, medium). */
    public FontEntry firstWeight;
    public FontEntry secondWeight;
    public FontEntry thirdWeight;
    public FontEntry fourthWeight;

    /**
     * The first argument becomes both boldEntry and firstWeight, the second regularEntry and
     * secondWeight, the third italicEntry and thirdWeight, and the fourth boldItalicEntry and
     * fourthWeight; the Typeface fields stay null.
     */
    public FontSet(FontEntry fontEntry, FontEntry fontEntry2, FontEntry fontEntry3, FontEntry fontEntry4) {
        this.regularEntry = fontEntry2;
        this.boldEntry = fontEntry;
        this.italicEntry = fontEntry3;
        this.boldItalicEntry = fontEntry4;
        this.firstWeight = fontEntry;
        this.secondWeight = fontEntry2;
        this.thirdWeight = fontEntry3;
        this.fourthWeight = fontEntry4;
    }

    /**
     * The argument order differs from the entry constructor: the first typeface becomes
     * boldItalic, then come regular, bold and italic; the entry fields stay null.
     */
    public FontSet(Typeface typeface, Typeface typeface2, Typeface typeface3, Typeface typeface4) {
        this.regular = typeface2;
        this.bold = typeface3;
        this.italic = typeface4;
        this.boldItalic = typeface;
    }

}
