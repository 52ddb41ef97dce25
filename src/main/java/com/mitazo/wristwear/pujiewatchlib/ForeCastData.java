/*
 * Serializable snapshot of one weather forecast point: its time, temperatures, humidity, sky
 * condition, wind, precipitation, cache metadata and the location it was fetched for. The time is
 * kept as epoch milliseconds in mUtcTimeTicks, and GetDate caches a Date for it. toJson and
 * fromJson map every field to a fixed string key so a snapshot can be stored and restored, with
 * fallbacks for missing keys. toExternalJson builds a smaller object with unit conversions applied
 * for display.
 */
package com.mitazo.wristwear.pujiewatchlib;

import android.content.Context;

import core.TimeFormatter;

import app.ui.enums.PrecipitationUnit;
import app.ui.enums.RainSpeedUnit;
import app.ui.enums.TemperatureUnit;
import app.ui.enums.TimeFormat;

import java.util.TimeZone;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import helpers.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForeCastData implements Serializable
{
    /// <summary>
    /// The UTC time for this forecast
    /// </summary>
    public long mUtcTimeTicks;

    /**
     * Cache for GetDate. It is rebuilt whenever its time no longer matches mUtcTimeTicks, so
     * assigning the ticks directly is always reflected.
     */
    private Date mUtcTime;

    public Date GetDate()
    {
        if (mUtcTime == null || mUtcTime.getTime() != mUtcTimeTicks)
            mUtcTime = new Date(mUtcTimeTicks);
        return mUtcTime;
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday, since Calendar numbers Sunday as 1. The passed
     * calendar's time zone decides the day, and its time is overwritten.
     */
    public int GetDay(Calendar cal)
    {
        cal.setTime(GetDate());
        return cal.get(Calendar.DAY_OF_WEEK)-1;
    }

    public String GetHour(Calendar cal, boolean timeIs12Hours)
    {
        cal.setTime(GetDate());
        // 12-hour output uses HOUR, where 0 stands for 12: hour 0 gives "12 AM" and hour 13 gives
        // "1 PM". 24-hour output is the bare hour followed by ":00", such as "9:00" or "21:00",
        // and the minutes are dropped.
        if (timeIs12Hours)
        {
            int hour = cal.get(Calendar.HOUR);
            if (hour == 0) hour = 12;
            return hour + (cal.get(Calendar.AM_PM) == Calendar.AM ? " AM" : " PM");
        }
        else
            return cal.get(Calendar.HOUR_OF_DAY) + ":00";
    }


    /// <summary>
    /// The temperature
    /// </summary>
    public double mTemp;

    /// <summary>
    /// The temperature day
    /// </summary>
    public double mTempDay;

    /// <summary>
    /// The minimum temperature for the day
    /// </summary>
    public double mTempMin;

    /// <summary>
    /// The max temperature for the day
    /// </summary>
    public double mTempMax;

    /// <summary>
    /// The night temperature
    /// </summary>
    public double mTempNight;

    /// <summary>
    /// The evening temperature
    /// </summary>
    public double mTempEve;

    /// <summary>
    /// The morning temperature
    /// </summary>
    public double mTempMorning;

    /// <summary>
    /// The humidity
    /// </summary>
    public double mHumidity;

    /// <summary>
    /// The weather ID
    /// </summary>
    public int mWeatherID;

    /// <summary>
    /// The weather type main
    /// </summary>
    public String mWeatherTypeMain;

    /// <summary>
    /// The weather type sub
    /// </summary>
    public String mWeatherTypeSub;

    /// <summary>
    /// The weather type icon
    /// </summary>
    public String mWeatherTypeIcon;

    public String mWeatherIconKey;

    /// <summary>
    /// The clouds
    /// </summary>
    public double mClouds;

    /// <summary>
    /// The wind speed
    /// </summary>
    public double mWindSpeed;

    /// <summary>
    /// The wind direction
    /// </summary>
    public double mWindDirection;

    /// <summary>
    /// The rain volume
    /// </summary>
    public double mRainVolume;

    /// <summary>
    /// The snow volume
    /// </summary>
    public double mSnowVolume;

    /// <summary>
    /// If the forecast data has been updated , keep track of that using this field
    /// </summary>
    public String mLastModified;

    /// <summary>
    /// The weather has an expiry date , we also keep track of that date here
    /// </summary>
    public String mExpires;

    /// <summary>
    /// The last latitude
    /// </summary>
    public float mLastLatitude;

    /// <summary>
    /// The last longitude
    /// </summary>
    public float mLastLongitude;


    /**
     * JSON keys shared by toJson and fromJson; changing one means JSON written with the old key no
     * longer reads back into that field.
     */
    private static final String UTC_TIME_TICKS = "utc-time-ticks";
    private static final String TEMP = "temp";
    private static final String TEMP_DAY = "temp-day";
    private static final String TEMP_MIN = "temp-min";
    private static final String TEMP_MAX = "temp-max";
    private static final String TEMP_NIGHT = "temp-night";
    private static final String TEMP_EVE = "temp-eve";
    private static final String TEMP_MORNING = "temp-morning";
    private static final String HUMIDITY = "humidity";
    private static final String WEATHER_ID = "weather-id";
    private static final String WEATHER_TYPE_MAIN = "weather-type-main";
    private static final String WEATHER_TYPE_SUB = "weather-type-sub";
    private static final String WEATHER_TYPE_ICON = "weather-type-icon";
    private static final String WEATHER_ICON_KEY = "weather-icon-key";
    private static final String CLOUDS = "clouds";
    private static final String WIND_SPEED = "wind-speed";
    private static final String WIND_DIRECTION = "wind-direction";
    private static final String RAIN_VOLUME = "rain-volume";
    private static final String SNOW_VOLUME = "snow-volume";
    private static final String LAST_MODIFIED = "last-modified";
    private static final String EXPIRES = "expires";
    private static final String LAST_LATITUDE = "last-latitude";
    private static final String LAST_LONGITUDE = "last-longitude";


    /**
     * Create a json structure representing this object
     */
    public JSONObject toJson()
    {
        JSONObject result = new JSONObject();

        try
        {
            // Fields are written in this order. If a put throws, as the JSON library does for NaN
            // or infinite doubles, the catch returns an object holding only the fields written
            // before that point.
            result.put(UTC_TIME_TICKS, mUtcTimeTicks);
            result.put(TEMP, mTemp);
            result.put(TEMP_DAY, mTempDay);
            result.put(TEMP_MIN, mTempMin);
            result.put(TEMP_MAX, mTempMax);
            result.put(TEMP_NIGHT, mTempNight);
            result.put(TEMP_EVE, mTempEve);
            result.put(TEMP_MORNING, mTempMorning);
            result.put(HUMIDITY, mHumidity);
            result.put(WEATHER_ID, mWeatherID);
            result.put(WEATHER_TYPE_MAIN, mWeatherTypeMain);
            result.put(WEATHER_TYPE_SUB, mWeatherTypeSub);
            result.put(WEATHER_TYPE_ICON, mWeatherTypeIcon);
            result.put(WEATHER_ICON_KEY, mWeatherIconKey);
            result.put(CLOUDS, mClouds);
            result.put(WIND_SPEED, mWindSpeed);
            result.put(WIND_DIRECTION, mWindDirection);
            result.put(RAIN_VOLUME, mRainVolume);
            result.put(SNOW_VOLUME, mSnowVolume);
            // The two cache strings are written only when set, so a missing key reads back as null
            // through fromJson's null fallback.
            if (mLastModified!=null) result.put(LAST_MODIFIED, mLastModified);
            if (mExpires!=null) result.put(EXPIRES, mExpires);
            result.put(LAST_LATITUDE, mLastLatitude);
            result.put(LAST_LONGITUDE, mLastLongitude);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Formt the instance data from the json structure
     */
    public void fromJson(JSONObject data)
    {
        try
        {
            // A null argument leaves every field as it was. Otherwise every field is overwritten,
            // using the third argument of each call as its fallback.
            if (data!=null)
            {
                mUtcTimeTicks = Utils.optLong(data ,UTC_TIME_TICKS, 0L);
                // Temperature falls back to 25 rather than 0, and the sky description falls back
                // to Clear with icon 01d, so an empty object still gives a complete clear-weather
                // forecast.
                mTemp = Utils.optDouble(data ,TEMP,25d);
                mTempDay = Utils.optDouble(data ,TEMP_DAY, 0.0);
                mTempMin = Utils.optDouble(data ,TEMP_MIN, 0.0);
                mTempMax = Utils.optDouble(data ,TEMP_MAX, 0.0);
                mTempNight = Utils.optDouble(data ,TEMP_NIGHT, 0.0);
                mTempEve = Utils.optDouble(data ,TEMP_EVE, 0.0);
                mTempMorning = Utils.optDouble(data ,TEMP_MORNING, 0.0);
                mHumidity = Utils.optDouble(data ,HUMIDITY, 0.0);
                mWeatherID = Utils.optInt(data ,WEATHER_ID, 0);
                mWeatherTypeMain = Utils.optString(data ,WEATHER_TYPE_MAIN, "");
                mWeatherTypeSub = Utils.optString(data ,WEATHER_TYPE_SUB, "Clear");
                mWeatherTypeIcon = Utils.optString(data ,WEATHER_TYPE_ICON, "01d");
                mWeatherIconKey = Utils.optString(data ,WEATHER_ICON_KEY, "");
                mClouds = Utils.optDouble(data ,CLOUDS, 0.0);
                mWindSpeed = Utils.optDouble(data ,WIND_SPEED, 0.0);
                mWindDirection = Utils.optDouble(data ,WIND_DIRECTION, 0.0);
                mRainVolume = Utils.optDouble(data ,RAIN_VOLUME, 0.0);
                mSnowVolume = Utils.optDouble(data ,SNOW_VOLUME, 0.0);
                mLastModified = Utils.optString(data ,LAST_MODIFIED,null);
                mExpires = Utils.optString(data ,EXPIRES,null);
                // Coordinates fall back to Float.MAX_VALUE, far outside any real latitude or
                // longitude, rather than 0, which is a valid position.
                mLastLatitude = Utils.optFloat(data ,LAST_LATITUDE,Float.MAX_VALUE);
                mLastLongitude = Utils.optFloat(data ,LAST_LONGITUDE,Float.MAX_VALUE);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Set the date using the specified formatted string
     * @throws ParseException
     */
    public void setDateFromString(String dateStr) throws ParseException
    {
        // The string is read in the pattern yyyy-MM-dd HH:mm:ss as UTC and stored as epoch
        // milliseconds. A ParseException reaches the caller and leaves mUtcTimeTicks unchanged.
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d =  f.parse(dateStr);
        mUtcTimeTicks = d.getTime();
    }

    /// <summary>
    /// Returns a forecast as a JSObject
    /// </summary>
    public JSONObject toExternalJson(Context context , boolean includeTime, TemperatureUnit temperatureScale, RainSpeedUnit speedUnit , PrecipitationUnit rainUnit ,
            TimeFormat dateFormatter)
    {
        JSONObject t = new JSONObject();
        try
        {
            // The time is formatted by TimeFormatter with the given TimeFormat and is left out
            // entirely when includeTime is false.
            if (includeTime)
                t.put("time", TimeFormatter.format(context,GetDate(),false,dateFormatter));
            // Temperatures are passed through as stored when Celsius is chosen and converted with
            // Utils.toFahrenheit otherwise, after narrowing to float.
            t.put("temperature", temperatureScale==TemperatureUnit.Celsius ? mTemp : Utils.toFahrenheit((float)mTemp));
            t.put("min_temperature", temperatureScale==TemperatureUnit.Celsius ? mTempMin : Utils.toFahrenheit((float)mTempMin));
            t.put("max_temperature", temperatureScale==TemperatureUnit.Celsius ? mTempMax : Utils.toFahrenheit((float)mTempMax));
            t.put("weather_type", mWeatherTypeSub);
            t.put("wind_speed", RainSpeedUnit.convert(mWindSpeed ,speedUnit));
            // 0.0393701 is the number of inches in a millimetre, so a rain volume of 10 is
            // reported as about 0.394 when Inches is chosen and as 10 otherwise.
            t.put("rain_volume", mRainVolume*(rainUnit== PrecipitationUnit.Inches ? (float)0.0393701 : 1f));
        }
        catch (JSONException jex)
        {
            jex.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any exception is printed, and the object is returned holding whatever was put before the
        // failure.
        return t;
    }
}
