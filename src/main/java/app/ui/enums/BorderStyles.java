/*
 * Holds one static array of all ButtonEvent constants, in declaration order.
 */
package app.ui.enums;

public final class BorderStyles {

    public static final ButtonEvent[] borderValues =
            ButtonEvent.values();

}
