package app.ui.enums;

public final class BackgroundStyles {

    /**
     * Cached IntervalOption.values(), in declaration order.
     */
    public static final IntervalOption[] backgroundValues =
            IntervalOption.values();

}
