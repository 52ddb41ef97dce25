package app.ui.enums;

public final class HandStyles {

    /**
     * Cached ScreenTimeOption.values(), in declaration order.
     */
    public static final ScreenTimeOption[] handStyles =
            ScreenTimeOption.values();

}
