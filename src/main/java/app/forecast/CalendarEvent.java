/*
 * Models one calendar event for a 12-hour dial. It turns the event's span into a sweep angle,
 * gives its progress at an instant, decides whether a display mode hides it, and builds a
 * script-side object with formatted time text. It also round-trips its fields through JSON.
 * Angles, progress and hiding all read begin and end, so fromJson (which always sets both) or the
 * caller must fill them before these methods run. Events sort by begin time through compareTo.
 */
package app.forecast;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.NativeObject;

import util.MathUtils;
import app.ads.ColorParser;
import app.util.DateUtils;
import app.ui.enums.CalendarEventsType;
import app.ui.enums.TimeFormat;
import json.JsonUtils;

public final class CalendarEvent implements Comparable {
    /**
     * Formatters built with ofPattern use the default locale, so month and AM/PM text follow the
     * device locale, not the locale passed to toScriptObject. In an English locale "MMM d" gives
     * "Mar 5".
     */
    public static final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("MMM d");
    public static final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm");
    public static final DateTimeFormatter ampmFormat = DateTimeFormatter.ofPattern("hh:mm a");
    public boolean allDay;
    public ZonedDateTime begin;
    public int color;
    public long duration;
    public ZonedDateTime end;
    public boolean hasColor;
    public String location;
    /**
     * Ring index set by EventSchedule.assignSlots: 0 when the event is filtered out, 1 and up when
     * it is shown.
     */
    public int slot;
    public String title;

    public CalendarEvent() {
        this.hasColor = false;
    }

    public CalendarEvent(int ignored) {
    }

    @Override
    public int compareTo(Object o) {
        // An argument that is not a CalendarEvent throws ClassCastException, and events with equal
        // begins compare equal.
        CalendarEvent other = (CalendarEvent) o;
        return this.begin.compareTo(other.begin);
    }

    public static float durationToAngle(long milliseconds) {
        // Thirty degrees per hour puts 12 hours at 360. Minutes past the hour add a fraction,
        // whole hours wrap at 24 and seconds are dropped. Example: 5,400,000 ms is 90 minutes, so
        // (30 / 60 + 1) * 30 = 45 degrees.
        return (float) (((((milliseconds / 60000) % 60) / 60.0f) + ((milliseconds / 3600000) % 24)) * 30.0d);
    }

    /** The calendar ring's name for getSweepAngle. */
    public float getArcAngle() {
        return getSweepAngle();
    }

    public float getSweepAngle() {
        // All-day events and spans longer than 24 hours both draw as a full circle.
        if (this.allDay) {
            return 360.0f;
        }
        long diff = this.end.toInstant().toEpochMilli() - this.begin.toInstant().toEpochMilli();
        if (diff > 86400000) {
            return 360.0f;
        }
        return durationToAngle(diff);
    }

    public float progressAt(ZonedDateTime when) {
        long beginTime = when.toEpochSecond();
        long begin = this.begin.toEpochSecond();
        long end = this.end.toEpochSecond();
        // Works in whole seconds: 0 before begin, 1 after end, otherwise the elapsed fraction.
        // Example: begin 10:00, end 11:00 and when 10:15 give 0.25, and exactly at end the
        // division gives 1.
        if (beginTime > end) {
            return 1.0f;
        }
        if (beginTime < begin) {
            return 0.0f;
        }
        return (float) (((double) (beginTime - begin)) / ((double) (end - begin)));
    }

    public boolean isMoreThanDayAway(ZonedDateTime when) {
        return this.begin.toInstant().toEpochMilli() - when.toInstant().toEpochMilli() > 86400000;
    }

    public boolean isHidden(ZonedDateTime now, ZonedDateTime day, CalendarEventsType mode) {
        if (this.allDay) {
            // Both bounds move back one second. An all-day event therefore shows from one second
            // before its begin to one second before its end, and is hidden outside that window
            // whatever the mode.
            long dayEnd = this.end.toEpochSecond() - 1;
            long dayBegin = this.begin.toEpochSecond() - 1;
            long time = now.toEpochSecond();
            if (time < dayBegin || time > dayEnd) {
                return true;
            }
        }
        // Ordinal 0 uses the day-window test below. Ordinal 1 hides the event unless
        // DateUtils.isWithinHours accepts begin within 24 hours of now, and ordinal 2 uses 12
        // hours. Any other ordinal falls through to visible.
        int ordinal = mode.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return !DateUtils.isWithinHours(now, this.begin, 24);
            }
            if (ordinal == 2) {
                return !DateUtils.isWithinHours(now, this.begin, 12);
            }
        } else if (this.end.toEpochSecond() < day.toEpochSecond() || isMoreThanDayAway(day)) {
            // First mode: hide events that ended before the day or start more than a day after it
            return true;
        }
        return false;
    }

    public NativeObject toScriptObject(ZonedDateTime now, ZonedDateTime day, TimeFormat timeFormatMode, Locale locale) {
        NativeObject obj = new NativeObject();
        obj.put("title", obj, this.title);
        obj.put("begin", obj, ColorParser.formatTime(this.begin, true, timeFormatMode, locale));
        obj.put("end", obj, ColorParser.formatTime(this.end, true, timeFormatMode, locale));
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        String hex;
        // A colour of 0 becomes "#000". Otherwise the hex string loses its first two digits when
        // it is longer than two, so 0xFF3366CC gives "ff3366cc" and then "#3366cc".
        if (this.color == 0) {
            hex = "000";
        } else {
            hex = Integer.toHexString(this.color);
            // Drop the alpha component
            if (hex.length() > 2) {
                hex = hex.substring(2, hex.length());
            }
        }
        obj.put("color", obj, sb.append(hex).toString());
        obj.put("allday", obj, Boolean.valueOf(this.allDay));
        obj.put("duration", obj, Long.valueOf(this.duration));
        obj.put("location", obj, this.location);
        boolean hour24 = timeFormatMode == TimeFormat.Hour24;
        String timeText = "allday";
        if (!this.allDay) {
            boolean beganBeforeDay = this.begin.toEpochSecond() < day.toEpochSecond();
            // The begin shows as a date when the event began before the day, else as a clock time.
            // The end shows as a date when it falls on a different calendar day from the begin.
            // Example: 09:30 to 11:00 in 24-hour mode gives "09:30 - 11:00".
            DateTimeFormatter beginFormat = beganBeforeDay ? dateFormat : hour24 ? timeFormat : ampmFormat;
            String beginText = this.begin.format(beginFormat);
            DateTimeFormatter endFormat;
            if (!DateUtils.isSameDay(DateUtils.startOfDay(this.begin), this.end)) {
                endFormat = dateFormat;
            } else if (hour24) {
                endFormat = timeFormat;
            } else {
                endFormat = ampmFormat;
            }
            timeText = MathUtils.concat(beginText, " - ").append(this.end.format(endFormat)).toString();
        }
        obj.put("time", obj, timeText);
        // "tomorrow" only when begin lies more than 24 hours after day.
        obj.put("day", obj, isMoreThanDayAway(day) ? "tomorrow" : "today");
        obj.put("progress", obj, Float.valueOf(progressAt(now)));
        return obj;
    }

    /**
     * Missing keys take defaults: empty title, begin and end at epoch millisecond 0, colour
     * -16777216 (0xFF000000, which toScriptObject renders as "#000000") and no location. A
     * JSONException leaves every field after the failing read unchanged.
     */
    public void fromJson(JSONObject json) {
        try {
            this.title = JsonUtils.readString(json, "title", "");
            this.begin = DateUtils.fromEpochMilli(JsonUtils.optLong(json, "begin", 0L));
            this.end = DateUtils.fromEpochMilli(JsonUtils.optLong(json, "end", 0L));
            this.allDay = JsonUtils.optBoolean(json, "allday", false);
            this.color = JsonUtils.optInt(json, "color", -16777216);
            this.hasColor = JsonUtils.optBoolean(json, "hascolor", false);
            this.duration = JsonUtils.optLong(json, "duration", 0L);
            this.location = JsonUtils.optString(json, "location", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * begin and end are written as epoch milliseconds, matching what fromJson reads. With org.json
     * a null location removes the key, and fromJson then reads it back as null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("title", this.title);
            json.put("begin", this.begin.toInstant().toEpochMilli());
            json.put("end", this.end.toInstant().toEpochMilli());
            json.put("allday", this.allDay);
            json.put("color", this.color);
            json.put("duration", this.duration);
            json.put("location", this.location);
            json.put("hascolor", this.hasColor);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
