/*
 * Holds one static array of all CalendarEventsType constants, in declaration order.
 */
package app.ui.enums;

public final class TextureStyles {

    public static final CalendarEventsType[] textureValues =
            CalendarEventsType.values();

}
