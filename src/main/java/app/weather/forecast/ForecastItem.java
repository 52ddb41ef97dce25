/*
 * Holds one forecast entry. @NameAlias gives the source key for each field, covering time, sun,
 * temperature, pressure, humidity, wind, cloud, precipitation and weather conditions.
 * getPrimaryWeather returns the first condition in the list, or null when there are none.
 */
package app.weather.forecast;

import java.util.List;

import app.annotation.NameAlias;

import app.weather.model.FeelsLikeTemperature;
import app.weather.model.Temperature;
import weather.WeatherCondition;

public final class ForecastItem
{
	/**
	 * The three time fields are boxed Long, so they can hold null where a primitive could not.
	 */
	@NameAlias("dt")         public Long              timestamp;
	@NameAlias("sunrise")    public Long              sunrise;
	@NameAlias("sunset")     public Long              sunset;

	@NameAlias("temp")       public Temperature       temperature;
	@NameAlias("feels_like") public FeelsLikeTemperature feelsLike;

	@NameAlias("pressure")   public double            pressure;
	@NameAlias("humidity")   public double            humidity;
	@NameAlias("weather")    public List<WeatherCondition> weatherConditions;
	@NameAlias("speed")      public double            windSpeed;
	@NameAlias("deg")        public double            windDirection;
	@NameAlias("gust")       public double            windGust;

	@NameAlias("clouds")     public double            cloudiness;
	@NameAlias("pop")        public double            precipitationProbability;
    @NameAlias("rain")       public double            rain;

	public WeatherCondition
	getPrimaryWeather ()
	{
		WeatherCondition primaryCondition = null;

		// Gives null for both a missing list and an empty list, so callers must check the result
		// before using it.
		if ( weatherConditions != null && weatherConditions.size() > 0 ) {
			primaryCondition = weatherConditions.get ( 0 );
		}
        
		return primaryCondition;
	}
}
