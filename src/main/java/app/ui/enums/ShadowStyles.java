package app.ui.enums;

public final class ShadowStyles {

    /**
     * Cached ActivityType.values(), in declaration order.
     */
    public static final ActivityType[] shadowValues =
            ActivityType.values();

}
