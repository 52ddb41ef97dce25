package weather;

import app.annotation.NameAlias;

/**
 * One entry of OpenWeatherMap's "weather" list: condition id, group, text and icon code.
 */
public final class WeatherCondition {

    @NameAlias("id")
    public int id;

    @NameAlias("main")
    public String main;

    @NameAlias("description")
    public String description;

    @NameAlias("icon")
    public String icon;

}
