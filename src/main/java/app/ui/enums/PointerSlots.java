/*
 * Maps a 1-based number to a HandState constant, where 1 gives ordinal 0.
 */
package app.ui.enums;

public final class PointerSlots {

    public static final HandState[] pointerValues =
            HandState.values();

    public static HandState fromIndex(final int index) {
        return pointerValues[index - 1];
    }

}
