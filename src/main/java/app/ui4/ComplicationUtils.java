/*
 * Static helpers that classify a ComplicationField and map it to a user-facing label; they keep no
 * state.
 */
package app.ui4;

public final class ComplicationUtils {

    /** True when the image is not taken from a complication field. */
    public static boolean isNone(ComplicationField field) {
        return field == ComplicationField.None;
    }

    /**
     * Only Icon returns true; every other value falls to the default branch.
     */
    public static boolean isIcon(ComplicationField field) {
        switch (field) {
            case Icon:
                return true;
            default:
                return false;
        }
    }

    /** Icon images are tinted when they are processed, so the layer's colour filter skips them. */
    public static boolean isColorExempt(ComplicationField field) {
        return isIcon(field);
    }

    /**
     * Any field without a case here, None among them, gets the label "None". A null field throws
     * NullPointerException, as a switch on a null enum does.
     */
    public static String getLabel(ComplicationField field) {
        switch (field) {
            case SmallImageIconStyle:
                return "Small Image (Icon)";
            case SmallImageImageStyle:
                return "Small Image (Image)";
            case Icon:
                return "Icon";
            case LongTitle:
                return "Long Title";
            case LongText:
                return "Long Text";
            case LargeImage:
                return "Large Image";
            case MaxValue:
                return "Max Value";
            case MinValue:
                return "Min Value";
            case ShortText:
                return "Short Text";
            case ShortTitle:
                return "Short Title";
            case Value:
                return "Value";
            default:
                return "None";
        }
    }

}
