package weather;

import app.annotation.NameAlias;

import java.util.List;

/**
 * One OpenWeatherMap reading: the current-weather answer, and each entry of the forecast list.
 */
public class WeatherResponse {

    @NameAlias("dt")
    public Long timeSeconds;

    @NameAlias("main")
    public MainInfo main;

    @NameAlias("wind")
    public WindInfo wind;

    @NameAlias("clouds")
    public CloudInfo clouds;

    @NameAlias("sys")
    public SysInfo sys;

    @NameAlias("rain")
    public PrecipitationInfo rain;

    @NameAlias("snow")
    public PrecipitationInfo snow;

    @NameAlias("weather")
    public List<WeatherCondition> conditions;

}
