/*
 * One weather forecast entry: Gson-exposed temperatures, condition, pressure, wind, cloud and
 * precipitation values, plus a UTC timestamp in milliseconds. The date helpers turn that timestamp
 * into a cached Date. They read weekday and hour labels through a Calendar supplied by the caller,
 * and that calendar's time zone decides the local values. setDateFromString fills the timestamp
 * from UTC text.
 */
package com.mitazo.wristwear.pujielib;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ForeCastData implements Serializable {

    //UTC time of this forecast entry, in milliseconds
    @Expose
    public long mUtcTimeTicks;
    @Expose
    public double mTempMin;
    @Expose
    public double mTempMax;
    @Expose
    public double mTemp;
    @Expose
    public double mTempDay;
    @Expose
    public double mTempEve;
    @Expose
    public double mTempMorning;
    @Expose
    public double mTempNight;
    @Expose
    public String mWeatherTypeMain;
    @Expose
    public String mWeatherTypeSub;
    @Expose
    public String mWeatherTypeIcon;
    @Expose
    public int mWeatherID;
    @Expose
    public double mPressure;
    @Expose
    public double mHumidity;
    @Expose
    public double mWindSpeed;
    @Expose
    public double mWindDirection;
    @Expose
    public double mClouds;
    @Expose
    public double mRainVolume;
    @Expose
    public double mSnowVolume;
    /**
     * Cache for GetDate. It is not exposed, so it is absent after deserialization.
     */
    private Date mUtcTime;

    public Date GetDate() {
        // The Date is rebuilt when the cache is missing or out of step with mUtcTimeTicks, so
        // writing the ticks field directly is enough.
        if (mUtcTime == null || mUtcTime.getTime() != (mUtcTimeTicks))
            mUtcTime = new Date((mUtcTimeTicks));

        return mUtcTime;
    }

    public int GetDay(Calendar c) {
        // The Calendar passed in is changed: its time is set to this entry's time.
        c.setTime(GetDate());

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this returns 0 for Sunday
        // through 6 for Saturday.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public String GetHour(Calendar c, boolean is12Hour) {
        String hour;
        c.setTime(GetDate());

        if (is12Hour) {
            int hourOfDay = c.get(Calendar.HOUR);
            // HOUR runs from 0 to 11, so midnight and noon read 0 and are shown as 12. For
            // example, 13:00 gives HOUR 1 and AM_PM 1, which becomes "1 PM".
            if (hourOfDay == 0)
                hourOfDay = 12;

            hour = hourOfDay + (c.get(Calendar.AM_PM) == 0 ? " AM" : " PM");
        } else {
            // Whole hours only, with no leading zero; for example, 9 o'clock gives "9:00".
            hour = c.get(Calendar.HOUR_OF_DAY) + ":00";
        }

        return hour;
    }

    public void setDateFromString(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The text is read as UTC, so the stored ticks do not depend on the device's time zone.
        // Text that does not match the pattern throws ParseException and leaves mUtcTimeTicks
        // unchanged.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date d = sdf.parse(date);

        mUtcTimeTicks = d.getTime();

    }
}
