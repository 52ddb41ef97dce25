package app.ui.enums;

/** The span of one weather chart step. */
public enum ChartRange {
    Hourly,
    Daily
}
