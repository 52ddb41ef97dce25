package app.ui.enums;

public final class OutlineStyles {

    /**
     * Cached OutlineStyle.values(), in declaration order.
     */
    public static final OutlineStyle[] outlineValues =
            OutlineStyle.values();

}
