/*
 * Maps a 1-based slot number to a BezelStyle, where slot 1 gives ordinal 0.
 */
package app.ui.enums;

public final class BezelSlots {

    public static final BezelStyle[] bezelValues =
            BezelStyle.values();

    public static BezelStyle fromIndex(final int index) {
        return bezelValues[index - 1];
    }

}
