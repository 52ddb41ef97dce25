package app.ui.enums;

/** The shape of a watch screen. */
public enum WatchSize {
    Round,
    Square,
    Rectangular
}
