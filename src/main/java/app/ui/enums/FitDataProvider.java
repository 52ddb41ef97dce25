package app.ui.enums;

/**
 * Where fitness data comes from; stored by name as fitDataProvider in the synced settings.
 */
public enum FitDataProvider {
    None,
    GoogleFit,
    HealthConnect;

    /** The provider's name as the fit pages show it. */
    public String getDisplayName() {
        switch (this) {
            case GoogleFit:
                return "Google Fit";
            case HealthConnect:
                return "Health Connect";
            default:
                return "None";
        }
    }
}
