/*
 * Holds one static array of all WatchSize constants, in declaration order.
 */
package app.ui.enums;

public final class ShapeStyles {

    public static final WatchSize[] shapeValues =
            WatchSize.values();

}
