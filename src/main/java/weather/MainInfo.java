package weather;

import app.annotation.NameAlias;

/**
 * The "main" block of an OpenWeatherMap reading.
 */
public final class MainInfo {

    @NameAlias("temp")
    public double temp;

    @NameAlias("temp_min")
    public double tempMin;

    @NameAlias("temp_max")
    public double tempMax;

    @NameAlias("pressure")
    public double pressure;

    @NameAlias("humidity")
    public double humidity;

}
