/*
 * Turns IndicatorTypes constants into display labels, and turns 1-based positions into constants.
 * complicationNameValues and VALUES are one array, built once from values(), and fromIndex reads
 * it with a one-place offset. complicationName picks its label from the constant's ordinal, so the
 * switch has to be kept in step with the IndicatorTypes declaration.
 */
package app.ui.enums;

import com.mitazo.wristwear.pujiewatchlib.enums.IndicatorTypes;

public final class ComplicationNames {

    /**
     * Cached IndicatorTypes.values(), in declaration order.
     */
    public static final IndicatorTypes[] complicationNameValues =
            IndicatorTypes.values();
    /**
     * A second name for the same array object, not a copy, so both fields see the same elements.
     */
    public static final IndicatorTypes[] VALUES = complicationNameValues;

    /**
     * Positions start at 1, so index 2 returns the constant at ordinal 1, which complicationName
     * labels "Date". An index of 0, a negative index or one past the constant count throws
     * ArrayIndexOutOfBoundsException.
     */
    public static IndicatorTypes fromIndex(final int index) {
        return complicationNameValues[index - 1];
    }

    // Cases are IndicatorTypes ordinals.
    public static String complicationName(final IndicatorTypes name) {
        // Labels follow IndicatorTypes ordinal order, so inserting a constant shifts every later label.
        // Ordinal 29's label ends with a space, and that space is part of the string any name
        // comparison would need to match.
        switch (name.ordinal()) {
            case 0:
                return "None";
            case 1:
                return "Date";
            case 2:
                return "Watch Battery";
            case 3:
                return "Mic";
            case 4:
                return "Phone Battery";
            case 5:
                return "Weather";
            case 6:
                return "Watch Battery 2";
            case 7:
                return "Phone Battery 2";
            case 8:
                return "Watch Battery 3";
            case 9:
                return "Phone Battery 3";
            case 10:
                return "Phone & Watch Battery";
            case 11:
                return "Time Zone 1";
            case 12:
                return "Time Zone 2";
            case 13:
                return "Time Zone 3";
            case 14:
                return "Calendar Info";
            case 15:
                return "Step Counter";
            case 16:
                return "Time Walked";
            case 17:
                return "Time Ran";
            case 18:
                return "Time Cycled";
            case 19:
                return "Total Activity";
            case 20:
                return "Watch Battery 4";
            case 21:
                return "Phone Battery 4";
            case 22:
                return "Digital Time Zone 1";
            case 23:
                return "Digital Time Zone 2";
            case 24:
                return "Digital Time Zone 3";
            case 25:
                return "Watch Battery 5";
            case 26:
                return "Phone Battery 5";
            case 27:
                return "Watch Battery 6";
            case 28:
                return "Phone Battery 6";
            case 29:
                return "Phone & Watch Battery 2 ";
            case 30:
                return "AutoComplication";
        }
        // Reached for any ordinal above 30. Every such constant gets this one shared label instead
        // of its own toString().
        return "Unknown";
    }

}
