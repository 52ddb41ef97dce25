package app.ui.enums;

/** Where the connection to the fitness data provider stands (the fit page's summary reads it). */
public enum FitStatus {
    None,
    Connecting,
    Failed,
    Succeeded
}
