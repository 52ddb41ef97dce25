/*
 * Top-level forecast response: a response code, a message, an entry count, a list of ForecastItem
 * entries and a City, each bound by NameAlias to its key.
 */
package app.weather;

import app.annotation.NameAlias;

import java.util.List;

public final class WeatherResponse {

    @NameAlias("cod")
    public String responseCode;

    @NameAlias("message")
    public double message;

    @NameAlias("cnt")
    public int count;

    @NameAlias("list")
    public List<ForecastItem> forecasts;

    @NameAlias("city")
    public City city;

}
