/*
 * Holds one static array of all CloudStatusView constants, in declaration order.
 */
package app.ui.enums;

public final class PositionStyles {

    public static final CloudStatusView[] positionValues =
            CloudStatusView.values();

}
