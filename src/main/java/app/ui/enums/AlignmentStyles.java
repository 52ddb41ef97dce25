/*
 * Holds one static array of all AlignmentStyle constants, in declaration order.
 */
package app.ui.enums;

public final class AlignmentStyles {

    public static final AlignmentStyle[] alignmentValues =
            AlignmentStyle.values();

}
