package app.ui.enums;

/** How clock times are shown: 12-hour (with AM/PM) or 24-hour. */
public enum TimeFormat {
    Hour12,
    Hour24
}
