package app.ui.enums;

public final class ShadowStyles {

    /**
     * Cached ShadowStyle.values(), in declaration order.
     */
    public static final ShadowStyle[] shadowValues =
            ShadowStyle.values();

}
