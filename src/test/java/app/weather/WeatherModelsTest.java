package app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import api.WeatherApi;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openweathermap.api.OpenWeatherMapServer;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The OpenWeatherMap answers read into the weather models under their NameAlias names.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherModelsTest {
    private OpenWeatherMapServer server;
    private WeatherApi api;
    private final HashMap<String, String> params = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new OpenWeatherMapServer();
        api = new Retrofit.Builder().baseUrl(server.url())
                .addConverterFactory(GsonConverterFactory.create(ApiClientHolder.gson())).build().create(WeatherApi.class);
        params.put("appId", "key");
        params.put("units", "metric");
        params.put("lat", "48.2");
        params.put("lon", "16.4");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void threeHourlyForecastFillsItemsAndCity() throws Exception {
        params.put("cnt", "8");
        Response<WeatherResponse> response = api.getForecastData(params).execute();

        WeatherResponse forecast = response.body();
        assertEquals("200", forecast.responseCode);
        assertEquals(8, forecast.count);
        assertEquals(8, forecast.forecasts.size());
        assertEquals(48.2, forecast.city.coord.latitude, 1e-9);
        assertEquals(16.4, forecast.city.coord.longitude, 1e-9);
        ForecastItem first = forecast.forecasts.get(0);
        assertNotNull(first.dateText);
        assertNotNull(first.precipitationChance);
        assertNotNull(first.main);
        assertTrue(first.main.tempMax > first.main.tempMin);
        assertEquals(1, first.conditions.size());
        // Entries are three hours apart.
        assertEquals(3 * 3600, forecast.forecasts.get(1).timeSeconds - first.timeSeconds);
    }

    @Test
    public void dailyForecastFillsTemperatureBlocks() throws Exception {
        params.put("cnt", "6");
        app.weather.forecast.ForecastResponse daily = api.getPollution(params).execute().body();

        assertEquals(6, daily.forecasts.size());
        app.weather.forecast.ForecastItem day = daily.forecasts.get(0);
        assertTrue(day.temperature.max >= day.temperature.min);
        assertEquals(day.temperature.day, day.feelsLike.day + 1, 0.11);
        assertNotNull(day.getPrimaryWeather());
        assertEquals(24 * 3600, daily.forecasts.get(1).timestamp - day.timestamp);
    }

    @Test
    public void currentWeatherWithoutKeyIsRefused() throws Exception {
        params.remove("appId");
        assertEquals(401, api.getCurrentData(params).execute().code());
    }
}
