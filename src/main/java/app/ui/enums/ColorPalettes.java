/*
 * Holds one static array of all TimeFormat constants, in declaration order.
 */
package app.ui.enums;

public final class ColorPalettes {

    public static final TimeFormat[] paletteValues =
            TimeFormat.values();

}
