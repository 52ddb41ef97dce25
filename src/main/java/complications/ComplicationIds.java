package complications;

/**
 * Complication ids of the tap view's six targets, in target order; they follow the face's own
 * slots (0, 1 and 2 in WatchFaceHelper.COMPLICATION_IDS).
 */
public final class ComplicationIds {
    public static final Integer[] ids = {3, 4, 5, 6, 7, 8};

    private ComplicationIds() {
    }
}
