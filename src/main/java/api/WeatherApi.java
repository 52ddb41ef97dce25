package api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * OpenWeatherMap's calls: the current reading, the 3-hourly forecast and the daily forecast (the
 * call the updater names getPollution, made with cnt=6 days).
 */
public interface WeatherApi {

    @GET("data/2.5/weather")
    Call<weather.WeatherResponse> getCurrentData(@QueryMap Map<String, String> params);

    @GET("data/2.5/forecast")
    Call<app.weather.WeatherResponse> getForecastData(@QueryMap Map<String, String> params);

    @GET("data/2.5/forecast/daily")
    Call<app.weather.forecast.ForecastResponse> getPollution(@QueryMap Map<String, String> params);
}
