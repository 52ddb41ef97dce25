/*
 * Converts between Designer constants and their display labels by ordinal, and fromName reverses
 * the mapping by searching the cached values() array.
 */
package app.ui.enums;

public final class ValueDisplayNames {

    public static final Designer[] valueDisplayValues =
            Designer.values();

    // Cases are Designer ordinals.
    public static String valueDisplayName(final Designer style) {
        switch (style.ordinal()) {
            case 0:
                return "Value";
            case 1:
                return "Ranged Value";
            case 2:
                return "Long text";
            case 3:
                return "Fire Bar";
            case 4:
                return "Horizontal Simple Mini";
            case 5:
                return "Side";
            case 6:
                return "Futurerange";
            case 7:
                return "Icon";
            case 8:
                return "Small Image";
            case 9:
                return "Basic Gauge";
            case 10:
                return "Basic";
        }
        // Ordinals above 10 are labelled by toString().
        return style.toString();
    }
    /**
     * An exact, case-sensitive search in declaration order. A name that matches no label returns
     * RangedValue1 rather than null.
     */
    public static Designer fromName(final String name) {
        for (int i = 0; i < valueDisplayValues.length; ++ i) {
            if (valueDisplayName(valueDisplayValues[i]).contentEquals(name)) {
                return valueDisplayValues[i];
            }
        }
        return Designer.RangedValue1;
    }

}
