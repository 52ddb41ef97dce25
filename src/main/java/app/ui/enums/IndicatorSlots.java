/*
 * Maps a 1-based number to an IndicatorSlot constant, where 1 gives ordinal 0.
 */
package app.ui.enums;

public final class IndicatorSlots {

    public static final IndicatorSlot[] indicatorValues =
            IndicatorSlot.values();

    public static IndicatorSlot fromIndex(final int index) {
        return indicatorValues[index - 1];
    }

}
