package app.ui.enums;

/** Unit of wind speeds. */
public enum RainSpeedUnit {
    MeterPerSecond,
    MilesPerHour,
    KilometersPerHour;

    /** A speed in metres per second (the weather data's unit) in the given unit. */
    public static double convert(double metersPerSecond, RainSpeedUnit unit) {
        if (unit == MilesPerHour) {
            return metersPerSecond * 2.2369362920544;
        }
        if (unit == KilometersPerHour) {
            return metersPerSecond * 3.6;
        }
        return metersPerSecond;
    }
}
