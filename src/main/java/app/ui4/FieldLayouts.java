package app.ui4;

public final class FieldLayouts {

    public static final int NONE = 0;

    /**
     * A new array is built on every call, so callers may change it. RANGED_VALUE gets the same
     * flags as every other type, with NormalizedValue first.
     */
    public static ComplicationField[] getDisplayFields(ComplicationType type) {
        switch (type) {
            case RANGED_VALUE:
                return new ComplicationField[]{
                        ComplicationField.NormalizedValue,
                        ComplicationField.HasIcon,
                        ComplicationField.HasLargeImage,
                        ComplicationField.HasLongText,
                        ComplicationField.HasLongTitle,
                        ComplicationField.HasShortText,
                        ComplicationField.HasShortTitle,
                        ComplicationField.HasSmallImage,
                        ComplicationField.HasIconStyleSmallImage,
                        ComplicationField.HasImageStyleSmallImage,
                };
            default:
                return new ComplicationField[]{
                        ComplicationField.HasIcon,
                        ComplicationField.HasLargeImage,
                        ComplicationField.HasLongText,
                        ComplicationField.HasLongTitle,
                        ComplicationField.HasShortText,
                        ComplicationField.HasShortTitle,
                        ComplicationField.HasSmallImage,
                        ComplicationField.HasIconStyleSmallImage,
                        ComplicationField.HasImageStyleSmallImage,
                };
        }
    }

    /**
     * RANGED_VALUE and LARGE_IMAGE share layout 1. ICON, SMALL_IMAGE and any other type get NONE.
     */
    public static int getLayoutType(ComplicationType type) {
        switch (type) {
            case LONG_TEXT:
                return 2;
            case RANGED_VALUE:
                return 1;
            case SHORT_TEXT:
                return 3;
            case LARGE_IMAGE:
                return 1;
            default:
                return NONE;
        }
    }

    /**
     * ICON, LARGE_IMAGE and any type without a case fall to the empty array below, the same as
     * SMALL_IMAGE.
     */
    public static ComplicationField[] getSecondaryFields(ComplicationType type) {
        switch (type) {
            case SHORT_TEXT:
                return new ComplicationField[] {
                        ComplicationField.Icon,
                        ComplicationField.ShortTitle,
                };
            case LONG_TEXT:
                return new ComplicationField[] {
                        ComplicationField.LongTitle,
                        ComplicationField.Icon,
                        ComplicationField.SmallImageImageStyle,
                        ComplicationField.SmallImageIconStyle,
                };
            case RANGED_VALUE:
                return new ComplicationField[] {
                        ComplicationField.Icon,
                        ComplicationField.ShortText,
                        ComplicationField.ShortTitle,
                };
            case SMALL_IMAGE:
                return new ComplicationField[] {
                };
        }
        return new ComplicationField[0];
    }

    /**
     * For RANGED_VALUE the order is value, max, min. A null type throws NullPointerException at
     * the switch, as in every switch-based method here.
     */
    public static ComplicationField[] getDetailFields(ComplicationType type) {
        switch (type) {
            case SHORT_TEXT:
                return new ComplicationField[] {
                        ComplicationField.ShortText,
                };
            case SMALL_IMAGE:
                return new ComplicationField[] {
                        ComplicationField.SmallImageImageStyle,
                        ComplicationField.SmallImageIconStyle,
                };
            case LONG_TEXT:
                return new ComplicationField[] {
                        ComplicationField.LongText,
                };
            case RANGED_VALUE:
                return new ComplicationField[] {
                        ComplicationField.Value,
                        ComplicationField.MaxValue,
                        ComplicationField.MinValue,
                };
            case ICON:
                return new ComplicationField[] {
                        ComplicationField.Icon,
                };
            case LARGE_IMAGE:
                return new ComplicationField[] {
                        ComplicationField.LargeImage,
                };
        }
        return new ComplicationField[0];
    }

    /**
     * A type without a case here falls back to its enum toString().
     */
    public static String getGroupName(ComplicationType type) {
        switch (type) {
            case SHORT_TEXT:
                return "Short text";
            case LONG_TEXT:
                return "Long text";
            case ICON:
                return "Icon";
            case RANGED_VALUE:
                return "Ranged value";
            case SMALL_IMAGE:
                return "Small image";
            case LARGE_IMAGE:
                return "Large image";
        }
        return type.toString();
    }

}
