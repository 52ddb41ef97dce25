package lib.wear.watchface.app;

import android.support.wearable.complications.ComplicationData;

/**
 * The face's complication ids per indicator place (left, middle, right, then the same three
 * dimmed, which show the same complications), the data types each accepts, and the order of the
 * tap view's complication places.
 */
public final class SlotConstants {
    private static final int[] TYPES = {ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_RANGED_VALUE,
            ComplicationData.TYPE_ICON, ComplicationData.TYPE_SMALL_IMAGE};

    public static final int[] ids = {0, 1, 2, 0, 1, 2};
    public static final int[][] typeIds = {TYPES, TYPES, TYPES, TYPES, TYPES, TYPES};
    public static final int[] order = {0, 1, 2};
}
