package app.weather;

import app.annotation.NameAlias;
import app.conditions.WeatherData;

/**
 * One forecast entry; precipitationChance is null when "pop" is absent.
 */
public final class ForecastItem extends WeatherData {

    @NameAlias("pop")
    public Double precipitationChance;

    @NameAlias("dt_txt")
    public String dateText;

}
