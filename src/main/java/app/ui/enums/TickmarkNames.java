/*
 * Converts between TickmarkStyle constants and their labels over one cached values() array.
 * tickmarkName picks a label by ordinal, and fromName searches those same labels to find a
 * constant.
 */
package app.ui.enums;

public final class TickmarkNames {

    public static final TickmarkStyle[] tickmarkValues =
            TickmarkStyle.values();

    // Cases are TickmarkStyle ordinals.
    public static String tickmarkName(final TickmarkStyle style) {
        switch (style.ordinal()) {
            case 0:
                return "Default Tickmark";
            case 1:
                return "Default Number";
            case 2:
                return "Chrome Long";
            case 3:
                return "Chrome Short";
            case 4:
                return "Chrome Circle";
            case 5:
                return "Chrome II Short";
            case 6:
                return "Chrome II Single";
            case 7:
                return "Chrome II Double";
            case 8:
                return "Dark Circle";
            case 9:
                return "Dark Rectangle";
            case 10:
                return "Dark Triangle";
            case 11:
                return "Rounded";
            case 12:
                return "Tick-n-Number";
        }
        // Ordinals above 12 use toString(), so fromName can still find those constants by that
        // string.
        return style.toString();
    }
    /**
     * Returns the first constant, in declaration order, whose label equals name exactly, with case
     * counting. When none matches it returns DefaultTickmark, never null.
     */
    public static TickmarkStyle fromName(final String name) {
        for (int i = 0; i < tickmarkValues.length; ++ i) {
            if (tickmarkName(tickmarkValues[i]).contentEquals(name)) {
                return tickmarkValues[i];
            }
        }
        return TickmarkStyle.DefaultTickmark;
    }

}
