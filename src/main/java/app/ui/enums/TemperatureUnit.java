package app.ui.enums;

/**
 * Temperature unit of the weather values; the settings label ordinal 0 as Celsius and 1 as
 * Fahrenheit.
 */
public enum TemperatureUnit {
    Celsius,
    Fahrenheit
}
