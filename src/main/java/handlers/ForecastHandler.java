package handlers;

import android.content.Context;

import app.ads.SyncData;
import app.forecast.ErrorReporter;
import app.forecast.WeatherData;
import app.weather.ForecastItem;
import app.weather.WeatherResponse;

import java.util.ArrayList;

/**
 * Stores OpenWeatherMap's 3-hourly forecast as the phone's hourly weather and counts the answer.
 */
public final class ForecastHandler {
    public final ErrorReporter reporter;
    public final Context context;

    public ForecastHandler(ErrorReporter reporter, Context context) {
        this.reporter = reporter;
        this.context = context;
    }

    public final void onForecast(WeatherResponse response) {
        if (response != null && response.forecasts != null) {
            ArrayList<WeatherData> hourly = new ArrayList<>();
            for (ForecastItem item : response.forecasts) {
                WeatherData data = new WeatherData();
                data.update(item);
                data.precipitationProbability = item.precipitationChance;
                hourly.add(data);
            }
            SyncData.getInstance(context).phoneWeather.hourly = hourly;
            ErrorReporter.notifyUpdated(context);
        }
        done();
    }

    public final void onError(String message) {
        ErrorReporter.reportError(context, message);
        done();
    }

    private void done() {
        reporter.responseCount++;
        reporter.complete();
    }
}
