package app.ui.enums;

/** Unit of wind speeds. */
public enum RainSpeedUnit {
    MeterPerSecond,
    MilesPerHour,
    KilometersPerHour
}
