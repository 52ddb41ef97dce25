package responses;

import app.core.TypedHolder;
import app.weather.WeatherResponse;

import handlers.ForecastHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the 3-hourly forecast answer, or its failure, to the forecast handler.
 */
public final class ForecastCallback implements Callback<WeatherResponse> {
    public final TypedHolder request;
    public final ForecastHandler handler;

    public ForecastCallback(TypedHolder request, ForecastHandler handler) {
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
        if (response.isSuccessful()) {
            handler.onForecast(response.body());
        } else {
            handler.onError("HTTP " + response.code());
        }
    }

    @Override
    public void onFailure(Call<WeatherResponse> call, Throwable throwable) {
        handler.onError(throwable.getMessage());
    }
}
