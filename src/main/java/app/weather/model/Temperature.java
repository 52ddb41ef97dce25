package app.weather.model;

import app.annotation.NameAlias;

/**
 * The "temp" block of a daily forecast entry.
 */
public final class Temperature {

    @NameAlias("day")
    public double day;

    @NameAlias("min")
    public double min;

    @NameAlias("max")
    public double max;

    @NameAlias("night")
    public double night;

    @NameAlias("eve")
    public double evening;

    @NameAlias("morn")
    public double morning;

}
