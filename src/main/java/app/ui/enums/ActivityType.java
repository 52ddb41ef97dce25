package app.ui.enums;

/** The Google Fit activities a chart or statistic shows (same order as the fit tap actions). */
public enum ActivityType {
    Steps,
    Walking,
    Running,
    Biking
}
