package app.ui.enums;

/** How clock times are shown: 12-hour (with AM/PM) or 24-hour. */
public enum TimeFormat {
    Hour12,
    Hour24;

    /** The name a picker shows. */
    public String getLabel() {
        return this == Hour12 ? "12 Hours" : "24 Hours";
    }
}
