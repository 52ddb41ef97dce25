/*
 * One forecast list entry: fields of the imported WeatherResponse base plus precipitation chance
 * and date text, each bound by NameAlias.
 */
package app.weather;

import app.annotation.NameAlias;
import weather.WeatherResponse;

public final class ForecastItem extends WeatherResponse {

    @NameAlias("pop")
    public Double precipitationChance;

    @NameAlias("dt_txt")
    public String dateText;

}
