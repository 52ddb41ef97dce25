/*
 * Holds one static array of all ChartRange constants, in declaration order.
 */
package app.ui.enums;

public final class SpacingStyles {

    public static final ChartRange[] spacingValues =
            ChartRange.values();

}
