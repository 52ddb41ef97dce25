/*
 * Gives the display label for each ComplicationSlot constant by its ordinal, over a cached
 * values() array. Only ordinals 0 to 2 have labels.
 */
package app.ui.enums;

public final class TapDrawerNames {

    public static final ComplicationSlot[] tapDrawerValues =
            ComplicationSlot.values();

    // Cases are ComplicationSlot ordinals.
    public static String tapDrawerName(ComplicationSlot tapDrawerName) {
        switch (tapDrawerName.ordinal())
        {
            case 0:
                return "Flat Tap Drawer";
            case 1:
                return "Smooth Tap Drawer";
            case 2:
                return "Smooth Radial Tap Drawer";
        }
        // Any ordinal above 2 gets an empty label.
        return "";
    }

}
