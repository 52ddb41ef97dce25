/*
 * Maps a 1-based number to a CrownStyle constant, with 1 meaning ordinal 0.
 */
package app.ui.enums;

public final class CrownSlots {

    public static final CrownStyle[] crownValues =
            CrownStyle.values();

    public static CrownStyle fromIndex(final int index) {
        return crownValues[index - 1];
    }

}
