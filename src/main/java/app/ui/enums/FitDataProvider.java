package app.ui.enums;

/**
 * Where fitness data comes from; stored by name as fitDataProvider in the synced settings.
 */
public enum FitDataProvider {
    None,
    GoogleFit,
    HealthConnect
}
