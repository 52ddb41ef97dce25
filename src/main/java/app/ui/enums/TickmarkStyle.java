package app.ui.enums;

/** Tick mark styles (labels in TickmarkNames). */
public enum TickmarkStyle {
    DefaultTickmark,
    DefaultNumber,
    ChromeLong,
    ChromeShort,
    ChromeCircle,
    ChromeIIShort,
    ChromeIISingle,
    ChromeIIDouble,
    DarkCircle,
    DarkRectangle,
    DarkTriangle,
    Rounded,
    TickNNumber
}
