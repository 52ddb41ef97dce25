/*
 * Names PointerStyle constants for display, and finds them again by name or by 1-based position,
 * all over the one pointerNameValues array. namesOf builds the labels left once the styles passed
 * in are removed, keeping declaration order. fromName and namesOf both go through pointerName, so
 * changing a label there also changes which strings fromName accepts and which labels namesOf
 * returns.
 */
package app.ui.enums;

import java.util.ArrayList;

public final class PointerNames {

    public static final PointerStyle[] pointerNameValues =
            PointerStyle.values();

    // Cases are PointerStyle ordinals.
    public static String pointerName(final PointerStyle pointerNameStyle) {
        switch (pointerNameStyle.ordinal()) {
            case 0:
                return "None";
            case 1:
                return "Regular";
            case 2:
                return "Highlighted";
            case 3:
                return "Highlighted Alt";
            case 4:
                return "Floating";
            case 5:
                return "Classic";
            case 6:
                return "Orchard";
            case 7:
                return "TipTop";
            case 8:
                return "Elegant";
            case 9:
                return "Elegant Hollow";
            case 10:
                return "Pointy";
            case 11:
                return "Pointy Alt";
            case 12:
                return "Pointy Highlighted";
            case 13:
                return "Bounce";
            case 14:
                return "Top";
            case 15:
                return "Tip";
            case 16:
                return "Calendar";
            case 17:
                return "Elegant Square";
            case 18:
                return "Round Top";
            case 19:
                return "Minority";
            case 20:
                return "Minority Filled";
            case 21:
                return "Boldness";
            case 22:
                return "Boldness Alt";
            case 23:
                return "Minimal Aviator";
        }
        // Ordinals above 23 fall back to toString(), so a constant added later still gets a label
        // without a new case.
        return pointerNameStyle.toString();
    }
    /**
     * Returns the first style, in declaration order, whose label equals name exactly. No match,
     * including a match that differs only in letter case, gives None.
     */
    public static PointerStyle fromName(final String name) {
        for (int i = 0; i < pointerNameValues.length; ++ i) {
            if (pointerName(pointerNameValues[i]).contentEquals(name)) {
                return pointerNameValues[i];
            }
        }
        return PointerStyle.None;
    }
    /**
     * Index 1 gives ordinal 0. An index of 0, or one larger than the constant count, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static PointerStyle fromIndex(final int index) {
        return pointerNameValues[index - 1];
    }

    // Names of the styles that are not in styleList, in declaration order.
    public static String[] namesOf(ArrayList<PointerStyle> styleList) {
        // The outer loop walks every style in order and the inner loop checks whether it is
        // listed, so the cost is the number of styles times the list length. An empty list yields
        // every label, and a style listed twice is still removed only once.
        ArrayList<String> stringList =
                new ArrayList<>();
        for (int i = 0; i < pointerNameValues.length; ++ i) {
            boolean listed = false;
            for (PointerStyle style : styleList) {
                // Comparing by identity is enough, because each enum constant exists as exactly
                // one object.
                if (pointerNameValues[i] == style) {
                    listed = true;
                    break;
                }
            }
            if (!listed) {
                stringList.add(pointerName(pointerNameValues[i]));
            }
        }
        // The array is sized to the kept labels, so toArray fills this array and hands it back
        // instead of allocating another.
        String[] values =
                new String[stringList.size()];
        stringList.toArray(values);
        return values;
    }

}
