/*
 * Converts between 1-based positions and TickMarkType constants, and fromIndex and toIndex undo
 * each other, so toIndex(fromIndex(3)) returns 3.
 */
package app.ui.enums;

public final class ComplicationIndexes {

    /**
     * Cached TickMarkType.values(), in declaration order.
     */
    public static final TickMarkType[] complicationIndexValues =
            TickMarkType.values();

    public static TickMarkType fromIndex(final int index) {
        return complicationIndexValues[index - 1];
    }

    public static int toIndex(final TickMarkType complicationIndex) {
        return complicationIndex.ordinal() + 1;
    }

}
