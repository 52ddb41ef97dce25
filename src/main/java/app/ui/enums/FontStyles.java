/*
 * Holds one static array of all TemperatureUnit constants, in declaration order.
 */
package app.ui.enums;

public final class FontStyles {

    public static final TemperatureUnit[] fontValues =
            TemperatureUnit.values();

}
