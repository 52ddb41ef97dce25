package app.ui.enums;

public final class ComplicationIndexes {

    /**
     * Cached ComplicationIndex.values(), in declaration order.
     */
    public static final ComplicationIndex[] complicationIndexValues =
            ComplicationIndex.values();

    public static ComplicationIndex fromIndex(final int index) {
        return complicationIndexValues[index - 1];
    }

    public static int toIndex(final ComplicationIndex complicationIndex) {
        // Inverse of fromIndex: toIndex(fromIndex(n)) returns n for 1 to length.
        return complicationIndex.ordinal() + 1;
    }

}
