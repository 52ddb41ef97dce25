/*
 * Maps each ElementType2 to category flags and to strings: slugs, titles, display names and
 * localization keys. The string lookups switch on the constant's ordinal, so their output follows
 * the enum's declaration order. The flag checks compare constants by identity and do not depend on
 * that order. Two arrays are built once when the class loads: the full set and a fixed default set
 * of five types.
 */
package app.shape;


public final class ElementTypes {
    /**
     * Holds the array that values() returned once at class load, and every reader shares this same
     * array instance.
     */
    public static final ElementType2[] allTypes;
    public static final ElementType2[] defaultTypes;

    static {
        ElementType2[] values = ElementType2.values();
        allTypes = values;
        // The default set names the same five constants that isRenderable accepts.
        defaultTypes = new ElementType2[] { ElementType2.WatchHand, ElementType2.Background, ElementType2.LiveText, ElementType2.Complication, ElementType2.TickMark };
    }

    /**
     * LiveText and Complication are also dynamic and renderable, while ProgressCircle is dynamic
     * but not renderable.
     */
    public static boolean isComposite(ElementType2 elementType) {
        return elementType == ElementType2.Complication || elementType == ElementType2.LiveText || elementType == ElementType2.ProgressCircle || elementType == ElementType2.IndicatorGroup;
    }

    /**
     * Appends alignment, unchanged, to a fixed prefix chosen by ordinal. Ordinals 0 to 4 each have
     * a prefix, and any other ordinal gives an empty string whatever alignment is. A null
     * alignment is appended as the text null.
     */
    public static String getLocalizedKey(ElementType2 elementType, String alignment) {
        switch (elementType.ordinal()) {
            case 0: return "scwhv" + alignment;
            case 1: return "scbkv" + alignment;
            case 2: return "scltv" + alignment;
            case 3: return "sccv" + alignment;
            case 4: return "sctmv" + alignment;
            default: return "";
        }
    }

    public static boolean isRenderable(ElementType2 elementType) {
        return elementType == ElementType2.WatchHand || elementType == ElementType2.LiveText || elementType == ElementType2.Complication || elementType == ElementType2.Background || elementType == ElementType2.TickMark;
    }

    /** Markers scale per axis (X and Y); other types have one scale. */
    public static boolean hasAxisScale(ElementType2 elementType) {
        return isMarker(elementType);
    }

    public static boolean isMarker(ElementType2 elementType) {
        return elementType == ElementType2.TickMark || elementType == ElementType2.WatchHand;
    }

    /**
     * Overlaps isComposite on LiveText, Complication and ProgressCircle; IndicatorGroup is
     * composite but not dynamic.
     */
    public static boolean isDynamic(ElementType2 elementType) {
        return elementType == ElementType2.LiveText || elementType == ElementType2.DigitalClock || elementType == ElementType2.DateLabel || elementType == ElementType2.ProgressCircle || elementType == ElementType2.Complication;
    }

    /**
     * Covers ordinals 0 to 4, the same range as getLocalizedKey and getPluralTitle; any other
     * ordinal gives an empty string.
     */
    public static String getSlug(ElementType2 elementType) {
        switch (elementType.ordinal()) {
            case 0: return "watch-hands";
            case 1: return "backgrounds";
            case 2: return "live-texts";
            case 3: return "complications";
            case 4: return "tickmarks";
            default: return "";
        }
    }

    public static String getPluralTitle(ElementType2 elementType) {
        switch (elementType.ordinal()) {
            case 0: return "WatchHands";
            case 1: return "Backgrounds";
            case 2: return "LiveTexts";
            case 3: return "Complications";
            case 4: return "Tickmarks";
            default: return "";
        }
    }

    /**
     * Unlike the slug and title lookups, this names ordinals 0 to 10, and any higher ordinal gives
     * an empty string. getPluralDisplayName uses the same ordinal order so that its plural forms
     * match.
     */
    public static String getDisplayName(ElementType2 elementType) {
        switch (elementType.ordinal()) {
            case 0: return "Watch hand";
            case 1: return "Graphic";
            case 2: return "Custom element";
            case 3: return "Complication";
            case 4: return "Tick mark/number";
            case 5: return "Digital clock";
            case 6: return "Date label";
            case 7: return "Progress circle";
            case 8: return "Indicator group";
            case 9: return "Tap target";
            case 10: return "Image";
            default: return "";
        }
    }

    public static String getPluralDisplayName(ElementType2 elementType) {
        switch (elementType.ordinal()) {
            case 0: return "Watch hands";
            case 1: return "Graphics";
            case 2: return "Custom elements";
            case 3: return "Complications";
            case 4: return "Tick mark/numbers";
            case 5: return "Digital clocks";
            case 6: return "Date labels";
            case 7: return "Progress circles";
            case 8: return "Indicator groups";
            case 9: return "Tap targets";
            case 10: return "Images";
            default: return "";
        }
    }
}
