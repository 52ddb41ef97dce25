/*
 * Holds one weather reading and moves it between forms. update() fills it from a parsed
 * WeatherResponse, and loadFromJson() and toJson() store and restore it under matching hyphenated
 * keys. toScriptObject() exports it to a Rhino script object, converting to the requested units.
 * Times are kept as epoch milliseconds, with 0 meaning unknown, and getDateTime() turns
 * utcTimeTicks into a cached ZonedDateTime.
 */
package app.forecast;

import app.ads.ColorParser;
import app.ui.enums.PrecipitationUnit;
import app.ui.enums.RainSpeedUnit;
import app.ui.enums.TemperatureUnit;
import app.ui.enums.TimeFormat;

import app.util.DateUtils;
import app.util.DensityUtils;
import json.JsonUtils;

import java.time.ZonedDateTime;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;

import weather.CloudInfo;
import weather.MainInfo;
import weather.PrecipitationInfo;
import weather.SysInfo;
import weather.WeatherCondition;
import weather.WeatherResponse;
import weather.WindInfo;

public final class WeatherData implements Serializable {
    public double temp;
    public double tempMin;
    public double tempMax;
    public double tempDay;
    public double tempNight;
    public double tempEve;
    public double tempMorning;
    /**
     * Both sun times are epoch milliseconds, or 0 when the source had none.
     */
    public long utcSunset;
    public long utcSunrise;
    public double pressure;
    public double humidity;
    public int weatherId;
    public String weatherTypeMain;
    public String weatherTypeSub;
    public String weatherIconCode;
    public String weatherIconKey;
    public double clouds;
    public double windSpeed;
    public double windDirection;
    public double windGust;
    public double rainVolume;
    public double snowVolume;
    /**
     * Null means unknown. In that case it is left out of both toJson and toScriptObject. update()
     * never sets it, so it keeps any earlier value.
     */
    public Double precipitationProbability;
    /**
     * A cache derived from utcTimeTicks. Read it through getDateTime() so it is rebuilt when the
     * ticks change.
     */
    public ZonedDateTime dateTime;
    /**
     * update() clears both header strings. toJson writes each only when it is non-null.
     */
    public String lastModified;
    public String expires;
    /**
     * When loadFromJson finds no stored coordinate, it sets Float.MAX_VALUE.
     */
    public float lastLatitude;
    public float lastLongitude;
    /**
     * The reading time in epoch milliseconds. 0 means no time is known.
     */
    public long utcTimeTicks;

    /**
     * With ticks at 0, this returns the current time each call and does not cache it. Otherwise it
     * rebuilds the cache only when the cached instant's millis differ from utcTimeTicks. For
     * example, ticks changing from 60000 to 120000 forces a new ZonedDateTime.
     */
    public final ZonedDateTime getDateTime() {
        if (this.utcTimeTicks == 0) {
            return ZonedDateTime.now();
        }
        ZonedDateTime zonedDateTime = this.dateTime;
        if (zonedDateTime == null || zonedDateTime.toInstant().toEpochMilli() != this.utcTimeTicks) {
            this.dateTime = DateUtils.fromEpochMilli(this.utcTimeTicks);
        }
        return this.dateTime;
    }

    /**
     * The whole body sits in one try that swallows errors. A missing required part, such as a null
     * main block, stops the update partway and leaves the fields assigned before it changed while
     * later ones keep their old values.
     */
    public final void update(WeatherResponse weatherResponse) {
        WeatherCondition weatherCondition = null;
        try {
            this.lastModified = null;
            this.expires = null;
            Long dt = weatherResponse.timeSeconds;
            // Seconds become milliseconds, so 60 gives 60000. A missing time gives 0.
            this.utcTimeTicks = dt != null ? dt * 1000 : 0;
            MainInfo mainInfo = weatherResponse.main;
            this.temp = mainInfo.temp;
            this.tempMin = mainInfo.tempMin;
            this.tempMax = mainInfo.tempMax;
            // update() sets tempDay from the current temperature. tempNight, tempEve, tempMorning
            // and weatherTypeMain are not touched here.
            this.tempDay = mainInfo.temp;
            this.humidity = mainInfo.humidity;
            WindInfo windInfo = weatherResponse.wind;
            this.windSpeed = windInfo.speed;
            this.windDirection = windInfo.direction;
            Double gus = windInfo.gust;
            // A missing gust or cloud block is stored as 0.
            this.windGust = gus != null ? gus : 0.0;
            CloudInfo clo2 = weatherResponse.clouds;
            this.clouds = clo2 != null ? clo2.coverage : 0.0;
            this.pressure = weatherResponse.main.pressure;
            SysInfo sysInfo = weatherResponse.sys;
            Long l;
            // Converted from seconds to milliseconds like the reading time. A missing sys block or
            // field gives 0.
            this.utcSunset = (sysInfo == null || (l = sysInfo.sunset) == null) ? 0 : l * 1000;
            SysInfo sysInfo2 = weatherResponse.sys;
            Long l2;
            this.utcSunrise = (sysInfo2 == null || (l2 = sysInfo2.sunrise) == null) ? 0 : l2 * 1000;
            PrecipitationInfo precipitationInfo3 = weatherResponse.rain;
            Double d;
            Double d2;
            // The preferred volume wins, then the fallback, else 0. For example, preferred null
            // and fallback 1.5 gives 1.5.
            this.rainVolume = 0.0;
            if (precipitationInfo3 != null && (d2 = precipitationInfo3.preferredVolume) != null) {
                this.rainVolume = d2;
            } else if (precipitationInfo3 != null && (d = precipitationInfo3.fallbackVolume) != null) {
                this.rainVolume = d;
            }
            this.snowVolume = 0.0;
            PrecipitationInfo precipitationInfo4 = weatherResponse.snow;
            Double d3;
            Double d4;
            // Same preferred-then-fallback rule as rain, with the snow volume reset to 0 first.
            if (precipitationInfo4 == null || (d3 = precipitationInfo4.preferredVolume) == null) {
                PrecipitationInfo precipitationInfo5 = weatherResponse.snow;
                if (precipitationInfo5 != null && (d4 = precipitationInfo5.fallbackVolume) != null) {
                    this.snowVolume = d4;
                }
            } else {
                this.snowVolume = d3;
            }
            List<WeatherCondition> list = weatherResponse.conditions;
            // Only the first condition is used. A null or empty list leaves the id, icon and
            // description fields unchanged.
            if (list != null && list.size() > 0) {
                weatherCondition = weatherResponse.conditions.get(0);
            }
            if (weatherCondition != null) {
                String str = weatherCondition.icon;
                // Icon keys start with "d" for day icons and "n" for night icons
                String str2 = "n";
                // Any "d" in the icon code picks the day prefix. For example, icon "10d" with id
                // 500 passes "d500" to toIconKey.
                if (str.contains("d")) {
                    str2 = "d";
                }
                this.weatherId = weatherCondition.id;
                this.weatherIconCode = str;
                this.weatherIconKey = ColorParser.toIconKey(str2 + this.weatherId);
                this.weatherTypeSub = weatherCondition.description;
            }
        } catch (Exception unused) {
        }
    }

    /**
     * A null object changes nothing. Each key falls back to its own default. An exception stops at
     * the failing key and leaves later fields as they were.
     */
    public final void loadFromJson(JSONObject jSONObject) {
        if (jSONObject != null) {
            try {
                this.utcTimeTicks = JsonUtils.getLong(jSONObject, "utc-time-ticks", 0L);
                this.utcSunset = JsonUtils.getLong(jSONObject, "utc-sunset", 0L);
                this.utcSunrise = JsonUtils.getLong(jSONObject, "utc-sunrise", 0L);
                // A missing temperature defaults to 25.0, unlike the other numbers, which default
                // to 0.
                this.temp = JsonUtils.getDouble(jSONObject, "temp", 25.0d);
                this.tempDay = JsonUtils.getDouble(jSONObject, "temp-day", 0.0d);
                this.tempMin = JsonUtils.getDouble(jSONObject, "temp-min", 0.0d);
                this.tempMax = JsonUtils.getDouble(jSONObject, "temp-max", 0.0d);
                this.tempNight = JsonUtils.getDouble(jSONObject, "temp-night", 0.0d);
                this.tempEve = JsonUtils.getDouble(jSONObject, "temp-eve", 0.0d);
                this.tempMorning = JsonUtils.getDouble(jSONObject, "temp-morning", 0.0d);
                this.pressure = JsonUtils.getDouble(jSONObject, "pressure", 0.0d);
                this.humidity = JsonUtils.getDouble(jSONObject, "humidity", 0.0d);
                this.weatherId = JsonUtils.getInt(jSONObject, "weather-id", 0);
                this.weatherTypeMain = JsonUtils.getString(jSONObject, "weather-type-main", "");
                this.weatherTypeSub = JsonUtils.getString(jSONObject, "weather-type-sub", "Clear");
                this.weatherIconCode = JsonUtils.getString(jSONObject, "weather-type-icon", "01d");
                this.weatherIconKey = JsonUtils.getString(jSONObject, "weather-icon-key", "");
                this.clouds = JsonUtils.getDouble(jSONObject, "clouds", 0.0d);
                this.windSpeed = JsonUtils.getDouble(jSONObject, "wind-speed", 0.0d);
                this.windDirection = JsonUtils.getDouble(jSONObject, "wind-direction", 0.0d);
                this.windGust = JsonUtils.getDouble(jSONObject, "wind-gust", 0.0d);
                this.rainVolume = JsonUtils.getDouble(jSONObject, "rain-volume", 0.0d);
                this.snowVolume = JsonUtils.getDouble(jSONObject, "snow-volume", 0.0d);
                this.lastModified = JsonUtils.getString(jSONObject, "last-modified", null);
                this.expires = JsonUtils.getString(jSONObject, "expires", null);
                this.lastLatitude = JsonUtils.getFloat(jSONObject, "last-latitude", Float.MAX_VALUE);
                this.lastLongitude = JsonUtils.getFloat(jSONObject, "last-longitude", Float.MAX_VALUE);
                // A null default keeps precipitationProbability null when "pop" is absent,
                // matching toJson leaving it out.
                this.precipitationProbability = JsonUtils.getDouble(jSONObject, "pop", null);
            } catch (Exception e22) {
                e22.printStackTrace();
            }
        }
    }

    /**
     * Keys mirror loadFromJson, so a save and load keeps the values. An exception returns whatever
     * was written up to that point.
     */
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("utc-time-ticks", this.utcTimeTicks);
            jsonObject.put("temp", this.temp);
            jsonObject.put("temp-day", this.tempDay);
            jsonObject.put("temp-min", this.tempMin);
            jsonObject.put("temp-max", this.tempMax);
            jsonObject.put("temp-night", this.tempNight);
            jsonObject.put("temp-eve", this.tempEve);
            jsonObject.put("temp-morning", this.tempMorning);
            jsonObject.put("utc-sunset", this.utcSunset);
            jsonObject.put("utc-sunrise", this.utcSunrise);
            jsonObject.put("pressure", this.pressure);
            jsonObject.put("humidity", this.humidity);
            jsonObject.put("weather-id", this.weatherId);
            // Android's JSONObject.put removes the key for a null value, so a null string is
            // simply absent and loads back as its loadFromJson default.
            jsonObject.put("weather-type-main", this.weatherTypeMain);
            jsonObject.put("weather-type-sub", this.weatherTypeSub);
            jsonObject.put("weather-type-icon", this.weatherIconCode);
            jsonObject.put("weather-icon-key", this.weatherIconKey);
            jsonObject.put("clouds", this.clouds);
            jsonObject.put("wind-speed", this.windSpeed);
            jsonObject.put("wind-direction", this.windDirection);
            jsonObject.put("wind-gust", this.windGust);
            jsonObject.put("rain-volume", this.rainVolume);
            jsonObject.put("snow-volume", this.snowVolume);
            Double d = this.precipitationProbability;
            if (d != null) {
                jsonObject.put("pop", d);
            }
            String str = this.lastModified;
            if (str != null) {
                jsonObject.put("last-modified", str);
            }
            String str2 = this.expires;
            if (str2 != null) {
                jsonObject.put("expires", str2);
            }
            // Floats are widened to double. A Float.MAX_VALUE coordinate stays finite, so put does
            // not reject it.
            jsonObject.put("last-latitude", this.lastLatitude);
            jsonObject.put("last-longitude", this.lastLongitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * When getTime is true, the time comes from getDateTime(), so a reading with ticks of 0 shows
     * the current time. An exception returns the keys set so far.
     */
    public final NativeObject toScriptObject(boolean getTime, TemperatureUnit temperatureUnit, RainSpeedUnit rainSpeedUnit, PrecipitationUnit precipitationUnit, TimeFormat timeFormat, Locale locale) {
        NativeObject nativeObject = new NativeObject();
        try {
            if (getTime) {
                NativeObject nativeObject2 = nativeObject;
                nativeObject2.put("time", nativeObject2, ColorParser.formatTime(getDateTime(), false, timeFormat, locale));
            }
            NativeObject nativeObject3 = nativeObject;
            TemperatureUnit temperatureUnit2 = TemperatureUnit.Celsius;
            // Any unit other than Celsius goes through toFahrenheit. The value is narrowed to
            // float first, so some precision is lost.
            nativeObject3.put("temperature", nativeObject3, Double.valueOf(temperatureUnit == temperatureUnit2 ? this.temp : DensityUtils.toFahrenheit((float) this.temp)));
            nativeObject.put("min_temperature", nativeObject, Double.valueOf(temperatureUnit == temperatureUnit2 ? this.tempMin : DensityUtils.toFahrenheit((float) this.tempMin)));
            nativeObject.put("max_temperature", nativeObject, Double.valueOf(temperatureUnit == temperatureUnit2 ? this.tempMax : DensityUtils.toFahrenheit((float) this.tempMax)));
            nativeObject.put("pressure", nativeObject, Double.valueOf(this.pressure));
            nativeObject.put("humidity", nativeObject, Double.valueOf(this.humidity));
            nativeObject.put("weather_type", nativeObject, this.weatherTypeSub);
            nativeObject.put("cloudiness", nativeObject, Double.valueOf(this.clouds));
            // Wind speed and gust go through RainSpeedUnit.convert. Direction, pressure, humidity
            // and cloudiness are passed through unchanged.
            nativeObject.put("wind_speed", nativeObject, Double.valueOf(RainSpeedUnit.convert(this.windSpeed, rainSpeedUnit)));
            nativeObject.put("wind_direction", nativeObject, Double.valueOf(this.windDirection));
            nativeObject.put("wind_gust", nativeObject, Double.valueOf(RainSpeedUnit.convert(this.windGust, rainSpeedUnit)));
            // The factor is inches per millimetre, so 10 mm becomes about 0.394 in. Any other
            // precipitation unit leaves the value as stored.
            nativeObject.put("rain_volume", nativeObject, Double.valueOf(this.rainVolume * (precipitationUnit == PrecipitationUnit.Inches ? 0.0393701f : 1.0f)));
            nativeObject.put("snow_volume", nativeObject, Double.valueOf(this.snowVolume * (precipitationUnit == PrecipitationUnit.Inches ? 0.0393701f : 1.0f)));
            Double d = this.precipitationProbability;
            if (d != null) {
                // Added only when known, so scripts must handle the key being absent.
                nativeObject.put("precipitation_probability", nativeObject, d);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nativeObject;
    }
}
