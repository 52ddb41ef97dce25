package app.weather.model;

import app.annotation.NameAlias;

/**
 * The "feels_like" block of a daily forecast entry.
 */
public final class FeelsLikeTemperature {

    @NameAlias("day")
    public double day;

    @NameAlias("night")
    public double night;

    @NameAlias("eve")
    public double evening;

    @NameAlias("morn")
    public double morning;

}
