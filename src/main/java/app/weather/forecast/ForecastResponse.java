/*
 * Top-level forecast reply that maps its code, count, cost, city and list of ForecastItem entries
 * through @NameAlias keys.
 */
package app.weather.forecast;

import app.annotation.NameAlias;

import app.weather.City;

import java.util.List;

public final class ForecastResponse
{
	@NameAlias("message") public double       cost;
	@NameAlias("cod")     public String       responseCode;
	@NameAlias("cnt")     public int          count;
	@NameAlias("city")    public City         city;
	@NameAlias("list")    public List<ForecastItem> forecasts;
}
