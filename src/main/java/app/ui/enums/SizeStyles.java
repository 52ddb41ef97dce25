/*
 * Holds one static array of all PrecipitationUnit constants, in declaration order.
 */
package app.ui.enums;

public final class SizeStyles {

    public static final PrecipitationUnit[] sizeValues =
            PrecipitationUnit.values();

}
