package app.ui.enums;

public final class DialStyles {

    /**
     * Cached ActionType.values(), in declaration order.
     */
    public static final ActionType[] dialValues =
            ActionType.values();

}
