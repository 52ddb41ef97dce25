package app.weather;

import app.annotation.NameAlias;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

import retrofit2.Retrofit;

/**
 * The one Retrofit client of the weather calls, built on first use.
 */
public final class ApiClientHolder {

    public static Retrofit retrofit;

    /** Base of the OpenWeatherMap service; the weather.owm.url setting points it elsewhere. */
    public static String baseUrl() {
        return System.getProperty("weather.owm.url", "https://api.openweathermap.org/");
    }

    /** Reads each model field under the JSON name its NameAlias gives. */
    public static Gson gson() {
        return new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field field) {
                NameAlias alias = field.getAnnotation(NameAlias.class);
                return alias != null ? alias.value() : field.getName();
            }
        }).create();
    }
}
