/*
 * Holds one static array of all AppServices constants, in declaration order.
 */
package app.ui.enums;

public final class LayerStyles {

    public static final AppServices[] layerValues =
            AppServices.values();

}
