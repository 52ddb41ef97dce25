package pollution;

import android.content.Context;

import app.ads.SyncData;
import app.core.TypedHolder;
import app.forecast.ErrorReporter;
import app.forecast.WeatherData;
import app.weather.forecast.ForecastItem;
import app.weather.forecast.ForecastResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import weather.WeatherCondition;

/**
 * The daily forecast answer (the call named getPollution) becomes the phone's daily weather; the
 * holder (kind 11: reporter and context) counts the answer or reports the failure.
 */
public final class PollutionCallback implements Callback<ForecastResponse> {
    public final int kind;
    public final TypedHolder request;
    public final TypedHolder handler;

    public PollutionCallback(int kind, TypedHolder request, TypedHolder handler) {
        this.kind = kind;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<ForecastResponse> call, Response<ForecastResponse> response) {
        ForecastResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            handler.showError(new IOException("HTTP " + response.code()));
            return;
        }
        Context context = (Context) handler.primary;
        ErrorReporter reporter = (ErrorReporter) handler.secondary;
        ArrayList<WeatherData> daily = new ArrayList<>();
        if (body.forecasts != null) {
            for (ForecastItem item : body.forecasts) {
                WeatherData data = new WeatherData();
                data.utcTimeTicks = item.timestamp != null ? item.timestamp * 1000 : 0;
                data.utcSunrise = item.sunrise != null ? item.sunrise * 1000 : 0;
                data.utcSunset = item.sunset != null ? item.sunset * 1000 : 0;
                if (item.temperature != null) {
                    data.temp = item.temperature.day;
                    data.tempDay = item.temperature.day;
                    data.tempMin = item.temperature.min;
                    data.tempMax = item.temperature.max;
                    data.tempNight = item.temperature.night;
                    data.tempEve = item.temperature.evening;
                    data.tempMorning = item.temperature.morning;
                }
                data.pressure = item.pressure;
                data.humidity = item.humidity;
                data.windSpeed = item.windSpeed;
                data.windDirection = item.windDirection;
                data.windGust = item.windGust;
                data.clouds = item.cloudiness;
                data.precipitationProbability = item.precipitationProbability;
                data.rainVolume = item.rain;
                WeatherCondition condition = item.getPrimaryWeather();
                if (condition != null) {
                    data.weatherId = condition.id;
                    data.weatherIconCode = condition.icon;
                    data.weatherTypeMain = condition.main;
                    data.weatherTypeSub = condition.description;
                }
                daily.add(data);
            }
        }
        SyncData.getInstance(context).phoneWeather.daily = daily;
        ErrorReporter.notifyUpdated(context);
        reporter.responseCount++;
        reporter.complete();
    }

    @Override
    public void onFailure(Call<ForecastResponse> call, Throwable throwable) {
        handler.showError(throwable);
    }
}
