package callbacks;

import android.content.Context;

import app.ads.SyncData;
import app.core.TypedHolder;
import app.forecast.ErrorHandler;
import app.forecast.ErrorReporter;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.forecast.WeatherData;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import weather.WeatherResponse;

/**
 * The current-weather answer becomes the phone's current weather, and the position and time of this
 * update are kept (UISettings_WeatherUpdateParams) for the next throttle check; a failure goes to
 * the error handler.
 */
public final class CurrentWeatherCallback implements Callback<WeatherResponse> {
    public final int kind;
    public final TypedHolder request;
    public final ErrorHandler handler;

    public CurrentWeatherCallback(int kind, TypedHolder request, ErrorHandler handler) {
        this.kind = kind;
        this.request = request;
        this.handler = handler;
    }

    @Override
    public void onResponse(Call<WeatherResponse> call, Response<WeatherResponse> response) {
        WeatherResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            handler.handleError(new IOException("HTTP " + response.code()));
            return;
        }
        Context context = handler.context;
        WeatherData current = SyncData.getInstance(context).phoneWeather.current;
        current.update(body);
        current.lastLatitude = handler.latitude;
        current.lastLongitude = handler.longitude;
        try {
            JSONObject params = new JSONObject();
            params.put("latitude", handler.latitude);
            params.put("longitude", handler.longitude);
            params.put("time", System.currentTimeMillis());
            PrefsUtil.putString(PrefsProvider.INSTANCE.getUiPrefs(context), "UISettings_WeatherUpdateParams", params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ErrorReporter.notifyUpdated(context);
        handler.client.responseCount++;
        handler.client.complete();
    }

    @Override
    public void onFailure(Call<WeatherResponse> call, Throwable throwable) {
        handler.handleError(throwable);
    }
}
