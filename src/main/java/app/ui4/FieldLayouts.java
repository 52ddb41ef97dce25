/*
 * Maps each ComplicationType to the lists of ComplicationField, the layout code and the group name
 * used to present it. Every call builds a new array, so a caller can change its result without
 * affecting others. Types with no case get an empty array, the NONE layout, or their own toString
 * as group name.
 */
package app.ui4;

import app.complications.ComplicationType;

public final class FieldLayouts {

    /**
     * Layout code returned for types without a specific layout.
     */
    public static final int NONE = 0;

    /**
     * RangedValue gets NormalizedValue in front of the same nine presence fields that every other
     * type gets. type must be non-null, as a switch on a null enum throws NullPointerException.
     */
    public static ComplicationField[] getDisplayFields(ComplicationType type) {
        switch (type) {
            case RangedValue:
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
     * RangedValue and LargeImage share code 1, LongText gets 2 and ShortText 3; SmallImage, Icon
     * and any other type get NONE.
     */
    public static int getLayoutType(ComplicationType type) {
        switch (type) {
            case LongText:
                return 2;
            case RangedValue:
                return 1;
            case ShortText:
                return 3;
            case LargeImage:
                return 1;
            default:
                return NONE;
        }
    }

    /**
     * SmallImage has its own case but, like Icon, LargeImage or any unlisted type, gets an empty
     * array.
     */
    public static ComplicationField[] getSecondaryFields(ComplicationType type) {
        switch (type) {
            case ShortText:
                return new ComplicationField[] {
                        ComplicationField.Icon,
                        ComplicationField.ShortTitle,
                };
            case LongText:
                return new ComplicationField[] {
                        ComplicationField.LongTitle,
                        ComplicationField.Icon,
                        ComplicationField.SmallImageImageStyle,
                        ComplicationField.SmallImageIconStyle,
                };
            case RangedValue:
                return new ComplicationField[] {
                        ComplicationField.Icon,
                        ComplicationField.ShortText,
                        ComplicationField.ShortTitle,
                };
            case SmallImage:
                return new ComplicationField[] {
                };
        }
        return new ComplicationField[0];
    }

    /**
     * Fields that carry each type's main content: RangedValue needs its value and both bounds, and
     * SmallImage offers both image styles.
     */
    public static ComplicationField[] getDetailFields(ComplicationType type) {
        switch (type) {
            case ShortText:
                return new ComplicationField[] {
                        ComplicationField.ShortText,
                };
            case SmallImage:
                return new ComplicationField[] {
                        ComplicationField.SmallImageImageStyle,
                        ComplicationField.SmallImageIconStyle,
                };
            case LongText:
                return new ComplicationField[] {
                        ComplicationField.LongText,
                };
            case RangedValue:
                return new ComplicationField[] {
                        ComplicationField.Value,
                        ComplicationField.MaxValue,
                        ComplicationField.MinValue,
                };
            case Icon:
                return new ComplicationField[] {
                        ComplicationField.Icon,
                };
            case LargeImage:
                return new ComplicationField[] {
                        ComplicationField.LargeImage,
                };
        }
        return new ComplicationField[0];
    }

    /**
     * toString is the fallback for any type without a name here.
     */
    public static String getGroupName(ComplicationType type) {
        switch (type) {
            case ShortText:
                return "Short text";
            case LongText:
                return "Long text";
            case Icon:
                return "Icon";
            case RangedValue:
                return "Ranged value";
            case SmallImage:
                return "Small image";
            case LargeImage:
                return "Large image";
        }
        return type.toString();
    }

}
