/*
 * Holds one static array of all RainSpeedUnit constants, in declaration order.
 */
package app.ui.enums;

public final class EffectStyles {

    public static final RainSpeedUnit[] effectValues =
            RainSpeedUnit.values();

}
