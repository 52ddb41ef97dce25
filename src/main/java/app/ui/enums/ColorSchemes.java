package app.ui.enums;

public final class ColorSchemes {

    /**
     * Cached StatusBarPosition.values(), in declaration order.
     */
    public static final StatusBarPosition[] colorSchemeValues =
            StatusBarPosition.values();

}
