package app.ui.enums;

public final class OutlineStyles {

    /**
     * Cached ActivityType.values(), in declaration order.
     */
    public static final ActivityType[] outlineValues =
            ActivityType.values();

}
