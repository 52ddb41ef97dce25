/*
 * Maps a 1-based slot number to a ComplicationSlot2 constant, where slot 1 is ordinal 0.
 */
package app.ui.enums;

public final class ComplicationSlots {

    public static final ComplicationSlot2[] complicationValues =
            ComplicationSlot2.values();

    public static ComplicationSlot2 fromIndex(final int index) {
        return complicationValues[index - 1];
    }

}
