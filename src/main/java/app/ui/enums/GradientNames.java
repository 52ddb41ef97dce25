/*
 * Converts in both directions between FillStyle constants and the labels shown for them, over one
 * cached values() array that fillStyles also refers to. fromName finds a constant by searching the
 * labels that gradientName produces.
 */
package app.ui.enums;

public final class GradientNames {

    public static final FillStyle[] gradientValues =
            FillStyle.values();
    /** The same styles, under the name the settings pages use. */
    public static final FillStyle[] fillStyles = gradientValues;

    // Cases are FillStyle ordinals.
    public static String gradientName(final FillStyle gradient) {
        switch (gradient.ordinal()) {
            case 0:
                return "None";
            case 1:
                return "Smooth";
            case 2:
                return "Smooth Radial";
            case 3:
                return "Metallic";
        }
        // Any ordinal above 3 gets an empty label.
        return "";
    }
    /**
     * A linear search in declaration order that matches labels exactly, with case counting. A name
     * that matches no label returns Flat rather than null.
     */
    public static FillStyle fromName(final String name) {
        for (int i = 0; i < gradientValues.length; ++ i) {
            if (gradientName(gradientValues[i]).contentEquals(name)) {
                return gradientValues[i];
            }
        }
        return FillStyle.Flat;
    }

}
