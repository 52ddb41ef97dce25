/*
 * Builds, once at class initialization, the catalogue of bracketed tags such as "[h]" or "[steps]"
 * that scripts can read. Each tag is a DataItem with a tag, description, help text and category,
 * and usually a format label, a value function reading the per-call context (time, locale, clock
 * format, synced phone data, settings), or both. The static block creates the items group by group
 * and collects them into ALL_VARIABLES. It then registers the built-in function items with
 * TagRegistry and builds VARIABLE_LIST from both. formatTime composes a display time from three of
 * the items, and the fields after it expose some items under second names.
 */
package app.scripting;

import app.ads.ColorParser;
import app.ui.enums.CalendarEventsType;
import app.ui.enums.PrecipitationUnit;
import app.ui.enums.RainSpeedUnit;
import app.ui.enums.TemperatureUnit;
import app.ui.enums.TimeFormat;

import java.time.ZonedDateTime;
import java.time.temporal.WeekFields;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * All members are static and final, so the catalogue is fixed once the static initializer below
 * has finished; nothing in this class reassigns it afterwards.
 */
public final class TaskerVariables {

    /**
     * Items held in public constants can be referenced by name from other classes. Items the
     * static block declares only as locals can be reached only through ALL_VARIABLES and the
     * VARIABLE_LIST built from it.
     */
    public static final DataItem HOUR_24;
    public static final DataItem HOUR_24_PADDED;
    public static final DataItem HOUR_12;
    public static final DataItem HOUR_12_PADDED;
    /** Whether the digital clock type is 12-hour (a boolean HOUR_TYPE, for the time-zone complications). */
    public static final DataItem USE_12_HOUR;
    /**
     * Besides being a tag of its own, HOUR is formatted directly by formatTime and by every
     * extra-timezone hour item, so a change to its label map changes all of those outputs.
     */
    public static final DataItem HOUR;
    public static final DataItem HOUR_PADDED;
    public static final DataItem MINUTE;
    public static final DataItem SECOND;
    public static final DataItem MILLISECOND;
    /**
     * Refreshed and recomputed like SECOND and MILLISECOND: refresh interval 0 and caching off.
     */
    public static final DataItem UNIX_MILLIS;
    public static final DataItem AM_PM;
    public static final DataItem AM_PM_UPPER;
    public static final DataItem AM_PM_CONDITIONAL_UPPER;
    /**
     * One of three items exposing the same clock setting: CLOCK_TYPE as the string "12" or "24",
     * the local HOUR_TYPE as a number, and USE_12_HOUR as a boolean.
     */
    public static final DataItem CLOCK_TYPE;
    public static final DataItem MONTH_NAME;
    public static final DataItem MONTH_ABBREVIATED;
    public static final DataItem MONTH_NUMBER;
    public static final DataItem DAY_NAME;
    public static final DataItem DAY_ABBREVIATED;
    public static final DataItem DAY_OF_MONTH;
    public static final DataItem DAY_OF_MONTH_PADDED;
    public static final DataItem YEAR;
    /**
     * The offset items divide seconds by a float, so half-hour and quarter-hour zones keep their
     * fraction instead of being truncated.
     */
    public static final DataItem GMT_OFFSET;
    public static final DataItem TZ1_GMT_OFFSET;
    public static final DataItem TZ1_LABEL;
    public static final DataItem TZ2_GMT_OFFSET;
    public static final DataItem TZ2_LABEL;
    public static final DataItem TZ3_GMT_OFFSET;
    public static final DataItem TZ3_LABEL;
    public static final DataItem PHONE_BATTERY_LEVEL;
    public static final DataItem WATCH_BATTERY_LEVEL;
    public static final DataItem STEPS;
    public static final DataItem STEP_GOAL;
    public static final DataItem ACTIVITY_GOAL;
    public static final DataItem RUNNING_TIME;
    public static final DataItem WALKING_TIME;
    public static final DataItem CYCLING_TIME;
    public static final DataItem ACTIVITY_TOTAL;
    public static final DataItem TEMPERATURE;
    public static final DataItem TEMPERATURE_MAX;
    public static final DataItem TEMPERATURE_MIN;
    public static final DataItem TEMPERATURE_METRIC;
    public static final DataItem WEATHER;
    public static final DataItem WEATHER_ICON;
    public static final DataItem CALENDAR_CURRENT_EVENT_TITLE;
    public static final DataItem NEXT_EVENT;
    public static final DataItem CALENDAR_NEXT_TITLE;
    public static final DataItem CALENDAR_REMAINING_EVENTS;
    public static final DataItem ANIMATION_RAW;
    public static final DataItem ANIMATION_EASED;
    /**
     * Created last, with index 11. No item built in this class is assigned to it.
     */
    public static final DataItem.ItemCategory TASKER_GROUP;
    /**
     * Holds every item built below, public or local, in display-group order. The one exception is
     * LOCATION_OBJ, which is appended at the very end rather than with the other location items.
     */
    public static final DataItem[] ALL_VARIABLES;
    /**
     * A raw ArrayList, so its element type is not checked at compile time. It holds whatever
     * TagRegistry.buildList returns for ALL_VARIABLES plus BuiltinFunctions.topLevelItems.
     */
    public static final ArrayList VARIABLE_LIST;

    static {
        // Declared final so that the double-brace HashMap initializers below, which are anonymous
        // inner classes, may capture them; Java only lets inner classes capture final or
        // effectively final locals.
        final TimeFormat clock24 = TimeFormat.Hour24;
        final TimeFormat clock12 = TimeFormat.Hour12;

        // Time tags

        DataItem.ItemCategory timeGroup = new DataItem.ItemCategory("Time tags", 0);

        // Items like this one carry a fixed label and no value function. The label is in java.time
        // pattern letters: "H" is hour of day 0-23 without padding, so 09:00 gives 9.
        HOUR_24 = new DataItem();
        HOUR_24.setLabel("H");
        HOUR_24.setTag("[h24]");
        HOUR_24.setDescription("Hour of the day for the 24-hour clock");
        HOUR_24.setHelp("two digits i.e. 0 - 23");
        HOUR_24.setCategory(timeGroup);
        HOUR_24.setEnabled(true);

        HOUR_24_PADDED = new DataItem();
        HOUR_24_PADDED.setLabel("HH");
        HOUR_24_PADDED.setTag("[h24l]");
        HOUR_24_PADDED.setDescription("Hour of the day for the 24-hour clock");
        HOUR_24_PADDED.setHelp("two digits with a leading zero as necessary i.e. 00 - 23");
        HOUR_24_PADDED.setCategory(timeGroup);
        // Padded variants add the zero-padded and formatted flags alongside the two-letter label
        // "HH", which gives 09 for 09:00 where "H" gives 9.
        HOUR_24_PADDED.setZeroPadded();
        HOUR_24_PADDED.setFormatted();
        HOUR_24_PADDED.setEnabled(true);

        // "h" is the 1-12 clock hour: 00:30 gives 12 and 13:00 gives 1.
        HOUR_12 = new DataItem();
        HOUR_12.setLabel("h");
        HOUR_12.setTag("[h12]");
        HOUR_12.setDescription("Hour for the 12-hour clock");
        HOUR_12.setHelp("two digits i.e. 1 - 12");
        HOUR_12.setCategory(timeGroup);
        HOUR_12.setEnabled(true);

        HOUR_12_PADDED = new DataItem();
        HOUR_12_PADDED.setLabel("hh");
        HOUR_12_PADDED.setTag("[h12l]");
        HOUR_12_PADDED.setDescription("Hour for the 12-hour clock");
        HOUR_12_PADDED.setHelp("two digits with a leading zero as necessary i.e. 01 - 12");
        HOUR_12_PADDED.setCategory(timeGroup);
        HOUR_12_PADDED.setZeroPadded();
        HOUR_12_PADDED.setFormatted();
        HOUR_12_PADDED.setEnabled(true);

        HOUR = new DataItem();
        // HOUR chooses its label by the caller's TimeFormat: Hour12 gets "h" and Hour24 gets "H".
        // At 15:00 it therefore gives 3 or 15. The map holds only these two keys.
        HOUR.setLabelMap(new HashMap<TimeFormat, String>() {{
            put(clock12, "h");
            put(clock24, "H");
        }});
        HOUR.setTag("[h]");
        HOUR.setDescription("Hour, respects digital clock type in the Localization settings");
        HOUR.setHelp("two digits i.e. 1 - 12, or 0 - 23");
        HOUR.setCategory(timeGroup);
        HOUR.setEnabled(true);

        HOUR_PADDED = new DataItem();
        // The padded counterpart of HOUR's map: at 07:00, "hh" gives 07 under Hour12 and "HH"
        // gives 07 under Hour24; at 19:00 the results are 07 and 19.
        HOUR_PADDED.setLabelMap(new HashMap<TimeFormat, String>() {{
            put(clock12, "hh");
            put(clock24, "HH");
        }});
        HOUR_PADDED.setTag("[hl]");
        HOUR_PADDED.setDescription("Hour, respects digital clock type in the Localization settings");
        HOUR_PADDED.setHelp("two digits with a leading zero as necessary i.e. 01 - 12 or 00 - 23");
        HOUR_PADDED.setExample("i.e. 1 - 12 or 0 - 23");
        HOUR_PADDED.setCategory(timeGroup);
        HOUR_PADDED.setEnabled(true);

        // A local item, reachable only through ALL_VARIABLES. It gives the clock setting as the
        // number 12 or 24.
        DataItem HOUR_TYPE = new DataItem();
        HOUR_TYPE.setTag("[h_type]");
        HOUR_TYPE.setDescription("Selected digital clock type in the Localization settings");
        HOUR_TYPE.setHelp("either 12 or 24");
        HOUR_TYPE.setCategory(timeGroup);
        HOUR_TYPE.setNumeric();
        HOUR_TYPE.setEnabled(false);
        // Any format other than Hour12, including a null timeFormat, yields 24, because the ==
        // comparison never dereferences the field.
        HOUR_TYPE.setValueFun(call -> call.timeFormat == TimeFormat.Hour12 ? 12 : 24);

        USE_12_HOUR = new DataItem();
        USE_12_HOUR.setTag("[h_type_12]");
        USE_12_HOUR.setDescription("Whether the digital clock type in the Localization settings is 12-hour");
        USE_12_HOUR.setHelp("true or false");
        USE_12_HOUR.setCategory(timeGroup);
        USE_12_HOUR.setEnabled(false);
        // True only for Hour12. Any other value, null included, gives false, mirroring HOUR_TYPE's
        // test.
        USE_12_HOUR.setValueFun(call -> call.timeFormat == TimeFormat.Hour12);

        MINUTE = new DataItem();
        MINUTE.setLabel("mm");
        MINUTE.setTag("[m]");
        MINUTE.setDescription("Minute within the hour");
        MINUTE.setHelp("two digits with a leading zero as necessary i.e. 00 - 59.");
        MINUTE.setExample("i.e. 0 - 59.");
        MINUTE.setCategory(timeGroup);
        // 60000 ms is one minute, matching the one-minute resolution of the "mm" label.
        MINUTE.setRefreshInterval(60000L);
        MINUTE.setEnabled(true);

        SECOND = new DataItem();
        SECOND.setLabel("ss");
        SECOND.setTag("[s]");
        SECOND.setDescription("Seconds within the minute");
        SECOND.setHelp("two digits with a leading zero as necessary i.e. 00 - 59.");
        SECOND.setExample("i.e. 0 - 59.");
        SECOND.setCategory(timeGroup);
        // SECOND, MILLISECOND and UNIX_MILLIS all pair a refresh interval of 0 with cached =
        // false, because their values move faster than a minute.
        SECOND.setRefreshInterval(0L);
        SECOND.cached = false;
        SECOND.setEnabled(true);

        MILLISECOND = new DataItem();
        // "SSS" is the three-digit fraction of the second in milliseconds, so 7 ms past the second
        // gives 007.
        MILLISECOND.setLabel("SSS");
        MILLISECOND.setTag("[ms]");
        MILLISECOND.setDescription("Milliseconds within the second");
        MILLISECOND.setHelp("three digits with a leading zero as necessary i.e. 000 - 999.");
        MILLISECOND.setExample("i.e. 0 - 999.");
        MILLISECOND.setCategory(timeGroup);
        MILLISECOND.cached = false;
        MILLISECOND.setRefreshInterval(0L);
        MILLISECOND.setEnabled(true);

        UNIX_MILLIS = new DataItem();
        UNIX_MILLIS.setTag("[unix_ms]");
        UNIX_MILLIS.setDescription("Unix timestamp in milliseconds");
        UNIX_MILLIS.setHelp("Milliseconds since January 1, 1970 (midnight UTC/GMT).");
        UNIX_MILLIS.setCategory(timeGroup);
        UNIX_MILLIS.setNumeric();
        UNIX_MILLIS.setRefreshInterval(0L);
        UNIX_MILLIS.setEnabled(true);
        UNIX_MILLIS.cached = false;
        // toInstant discards the zone, so one moment gives one number whatever the zone:
        // 10:00+02:00 and 08:00Z on the same day yield the same milliseconds.
        UNIX_MILLIS.setValueFun(call -> call.time.toInstant().toEpochMilli());

        AM_PM = new DataItem();
        // AM_PM and AM_PM_UPPER share the label "a". Only the lowercase or uppercase flag set on
        // each item separates "am" from "AM".
        AM_PM.setLabel("a");
        AM_PM.setTag("[ampm]");
        AM_PM.setDescription("Morning or afternoon marker");
        AM_PM.setHelp("am or pm");
        AM_PM.setCategory(timeGroup);
        AM_PM.lowercase = true;
        AM_PM.setEnabled(false);

        DataItem AM_PM_CONDITIONAL = new DataItem();
        // The Hour24 entry is an empty label, so under a 24-hour clock the marker has no text at
        // all. formatTime relies on this to drop the space before the marker.
        AM_PM_CONDITIONAL.setLabelMap(new HashMap<TimeFormat, String>() {{
            put(clock12, "a");
            put(clock24, "");
        }});
        AM_PM_CONDITIONAL.setTag("[ampm_c]");
        AM_PM_CONDITIONAL.setDescription("Conditional morning or afternoon marker");
        AM_PM_CONDITIONAL.setHelp("Only has a value when the digital clock type is set to 12 - hour : am or pm");
        AM_PM_CONDITIONAL.setCategory(timeGroup);
        AM_PM_CONDITIONAL.lowercase = true;
        AM_PM_CONDITIONAL.setEnabled(false);

        AM_PM_UPPER = new DataItem();
        AM_PM_UPPER.setLabel("a");
        // Its tag differs from AM_PM's only in letter case.
        AM_PM_UPPER.setTag("[AMPM]");
        AM_PM_UPPER.setDescription("Morning or afternoon marker");
        AM_PM_UPPER.setHelp("AM or PM");
        AM_PM_UPPER.setCategory(timeGroup);
        AM_PM_UPPER.uppercase = true;
        AM_PM_UPPER.setEnabled(false);

        AM_PM_CONDITIONAL_UPPER = new DataItem();
        // Same label map as AM_PM_CONDITIONAL, with the uppercase flag instead of the lowercase
        // one. This is the marker formatTime appends.
        AM_PM_CONDITIONAL_UPPER.setLabelMap(new HashMap<TimeFormat, String>() {{
            put(clock12, "a");
            put(clock24, "");
        }});
        AM_PM_CONDITIONAL_UPPER.setTag("[AMPM_c]");
        AM_PM_CONDITIONAL_UPPER.setDescription("Conditional morning or afternoon marker");
        AM_PM_CONDITIONAL_UPPER.setHelp("Only has a value when the digital clock type is set to 12 - hour : AM or PM");
        AM_PM_CONDITIONAL_UPPER.setCategory(timeGroup);
        AM_PM_CONDITIONAL_UPPER.uppercase = true;
        AM_PM_CONDITIONAL_UPPER.setEnabled(false);

        DataItem ZONE_NAME = new DataItem();
        // "z" is the time-zone name pattern letter.
        ZONE_NAME.setLabel("z");
        ZONE_NAME.setTag("[zone_name]");
        ZONE_NAME.setDescription("Timezone name");
        ZONE_NAME.setHelp("Current timezone");
        ZONE_NAME.setCategory(timeGroup);
        ZONE_NAME.setEnabled(false);

        CLOCK_TYPE = new DataItem();
        CLOCK_TYPE.setTag("[clk_type]");
        CLOCK_TYPE.setDescription("Digital clock type");
        CLOCK_TYPE.setHelp("Digital clock type");
        CLOCK_TYPE.setCategory(timeGroup);
        CLOCK_TYPE.setZeroPadded();
        // CLOCK_TYPE and NOTIFICATION_COUNT are the only items here that set localized and
        // computed to false, and both also set the zero-padded and formatted flags.
        CLOCK_TYPE.localized = false;
        CLOCK_TYPE.computed = false;
        CLOCK_TYPE.setFormatted();
        CLOCK_TYPE.setEnabled(true);
        // Uses equals where HOUR_TYPE uses ==. For enum constants both give the same result, but a
        // null timeFormat would throw here instead of yielding "24".
        CLOCK_TYPE.setValueFun(call -> call.timeFormat.equals(TimeFormat.Hour12) ? "12" : "24");

        // Date tags

        DataItem.ItemCategory dateGroup = new DataItem.ItemCategory("Date tags", 1);

        MONTH_NAME = new DataItem();
        // Month labels: "MMMM" is the full month name, "MMM" the short name and "MM" the two-digit
        // month number, e.g. 03 for March.
        MONTH_NAME.setLabel("MMMM");
        MONTH_NAME.setTag("[month]");
        MONTH_NAME.setDescription("Full month name");
        MONTH_NAME.setHelp("i.e. January, February");
        MONTH_NAME.setCategory(dateGroup);
        MONTH_NAME.setEnabled(false);

        MONTH_ABBREVIATED = new DataItem();
        MONTH_ABBREVIATED.setLabel("MMM");
        MONTH_ABBREVIATED.setTag("[month_a]");
        MONTH_ABBREVIATED.setDescription("Abbreviated month name");
        MONTH_ABBREVIATED.setHelp("i.e. Jan, Feb");
        MONTH_ABBREVIATED.setCategory(dateGroup);
        MONTH_ABBREVIATED.setEnabled(false);

        MONTH_NUMBER = new DataItem();
        MONTH_NUMBER.setLabel("MM");
        MONTH_NUMBER.setTag("[month_n]");
        MONTH_NUMBER.setDescription("Two digit month");
        MONTH_NUMBER.setHelp("i.e. 01-12");
        MONTH_NUMBER.setExample("i.e. 1-12");
        MONTH_NUMBER.setCategory(dateGroup);
        MONTH_NUMBER.setEnabled(true);

        DataItem WEEK_NUMBER = new DataItem();
        WEEK_NUMBER.setTag("[week_nr]");
        WEEK_NUMBER.setDescription("Week number");
        WEEK_NUMBER.setHelp("i.e. 1 - 52");
        WEEK_NUMBER.setCategory(dateGroup);
        WEEK_NUMBER.setEnabled(true);
        // WeekFields.of(locale) takes the first day of the week and the minimum days of the first
        // week from the locale. The same date can therefore get different week numbers under
        // different locales, and days before the first counted week give 0.
        WEEK_NUMBER.setValueFun(call -> call.time.get(WeekFields.of(call.locale).weekOfYear()));

        DataItem WEEK_IN_MONTH = new DataItem();
        WEEK_IN_MONTH.setTag("[week_in_mnth]");
        WEEK_IN_MONTH.setDescription("Week of month");
        WEEK_IN_MONTH.setHelp("i.e. 1 - 5");
        WEEK_IN_MONTH.setCategory(dateGroup);
        WEEK_IN_MONTH.setEnabled(true);
        // Uses the same locale week rules within the month, so a short leading partial week counts
        // as week 0 and a month can reach week 5 or 6.
        WEEK_IN_MONTH.setValueFun(call -> call.time.get(WeekFields.of(call.locale).weekOfMonth()));

        DataItem DAY_IN_WEEK = new DataItem();
        DAY_IN_WEEK.setTag("[day_in_wk]");
        DAY_IN_WEEK.setDescription("Number of day in week");
        DAY_IN_WEEK.setHelp("i.e. 1 - 7, where Sunday = 1");
        DAY_IN_WEEK.setCategory(dateGroup);
        DAY_IN_WEEK.setEnabled(true);
        // Sunday = 1 ... Saturday = 7
        DAY_IN_WEEK.setValueFun(call -> call.time.getDayOfWeek().getValue() % 7 + 1);

        DataItem DAY_IN_YEAR = new DataItem();
        DAY_IN_YEAR.setTag("[day_in_year]");
        DAY_IN_YEAR.setDescription("Number of the current day in the year");
        DAY_IN_YEAR.setHelp("i.e. 1 - 365, where the first day = 1");
        DAY_IN_YEAR.setCategory(dateGroup);
        DAY_IN_YEAR.setEnabled(true);
        // 1 on the first day, up to 365, or 366 on the last day of a leap year.
        DAY_IN_YEAR.setValueFun(call -> call.time.getDayOfYear());

        DataItem DAYS_IN_YEAR = new DataItem();
        DAYS_IN_YEAR.setTag("[days_in_year]");
        DAYS_IN_YEAR.setDescription("Number of days in the current year");
        DAYS_IN_YEAR.setHelp("number of days");
        DAYS_IN_YEAR.setCategory(dateGroup);
        DAYS_IN_YEAR.setEnabled(true);
        // toLocalDate uses the date as seen in call.time's own zone, so near midnight the year can
        // differ from the UTC one. The result is 365 or 366.
        DAYS_IN_YEAR.setValueFun(call -> call.time.toLocalDate().lengthOfYear());

        DataItem DAYS_IN_MONTH = new DataItem();
        DAYS_IN_MONTH.setTag("[days_in_month]");
        DAYS_IN_MONTH.setDescription("Number of days in the current month");
        DAYS_IN_MONTH.setHelp("number of days");
        DAYS_IN_MONTH.setCategory(dateGroup);
        DAYS_IN_MONTH.setEnabled(true);
        // Ranges from 28 to 31. February gives 29 in a leap year.
        DAYS_IN_MONTH.setValueFun(call -> call.time.toLocalDate().lengthOfMonth());

        DAY_NAME = new DataItem();
        // "eeee" is the localized full day-of-week name; DAY_ABBREVIATED's "E" is the short form.
        DAY_NAME.setLabel("eeee");
        DAY_NAME.setTag("[day]");
        DAY_NAME.setDescription("Full day name");
        DAY_NAME.setHelp("i.e. Sunday, Monday");
        DAY_NAME.setCategory(dateGroup);
        DAY_NAME.setEnabled(false);

        DAY_ABBREVIATED = new DataItem();
        DAY_ABBREVIATED.setLabel("E");
        DAY_ABBREVIATED.setTag("[day_a]");
        DAY_ABBREVIATED.setDescription("Abbreviated day name");
        DAY_ABBREVIATED.setHelp("i.e. Sun, Mon");
        DAY_ABBREVIATED.setCategory(dateGroup);
        DAY_ABBREVIATED.setEnabled(false);

        DAY_OF_MONTH = new DataItem();
        DAY_OF_MONTH.setLabel("d");
        DAY_OF_MONTH.setTag("[day_n]");
        DAY_OF_MONTH.setDescription("Day of month");
        DAY_OF_MONTH.setHelp("i.e. 1-31");
        DAY_OF_MONTH.setCategory(dateGroup);
        DAY_OF_MONTH.setEnabled(true);
        // Has both a label ("d") and a value function. The padded item below has only the label
        // "dd", which turns day 5 into 05.
        DAY_OF_MONTH.setValueFun(call -> call.time.getDayOfMonth());

        DAY_OF_MONTH_PADDED = new DataItem();
        DAY_OF_MONTH_PADDED.setLabel("dd");
        DAY_OF_MONTH_PADDED.setTag("[day_nl]");
        DAY_OF_MONTH_PADDED.setDescription("Day of month, with leading zero");
        DAY_OF_MONTH_PADDED.setHelp("i.e. 01-31");
        DAY_OF_MONTH_PADDED.setCategory(dateGroup);
        DAY_OF_MONTH_PADDED.setFormatted();
        DAY_OF_MONTH_PADDED.setZeroPadded();
        DAY_OF_MONTH_PADDED.setEnabled(true);

        DataItem YEAR_SHORT = new DataItem();
        // "uu" keeps the last two digits of the year, so a year ending in 07 gives 07, while
        // YEAR's "u" gives the whole year.
        YEAR_SHORT.setLabel("uu");
        YEAR_SHORT.setTag("[year_a]");
        YEAR_SHORT.setDescription("Last two digits of year");
        YEAR_SHORT.setHelp("i.e. 00-99");
        YEAR_SHORT.setExample("i.e. 0-99");
        YEAR_SHORT.setCategory(dateGroup);
        YEAR_SHORT.setEnabled(true);

        YEAR = new DataItem();
        YEAR.setLabel("u");
        YEAR.setTag("[year]");
        YEAR.setDescription("Year");
        YEAR.setHelp("i.e. 2017");
        YEAR.setCategory(dateGroup);
        YEAR.setEnabled(true);

        // Timezone tags

        DataItem.ItemCategory timezoneGroup = new DataItem.ItemCategory("Timezone tags", 2);

        GMT_OFFSET = new DataItem();
        GMT_OFFSET.setTag("[gmt_offset]");
        GMT_OFFSET.setDescription("Local gmt offset");
        GMT_OFFSET.setHelp("Offset in hours from gmt time");
        GMT_OFFSET.setCategory(timezoneGroup);
        GMT_OFFSET.setNumeric();
        GMT_OFFSET.setEnabled(true);
        // The offset in seconds is divided by the float 3600, so +05:30 gives 19800 / 3600 = 5.5
        // and -03:00 gives -3.0. Integer division would turn 5.5 into 5.
        GMT_OFFSET.setValueFun(call -> call.time.getOffset().getTotalSeconds() / 3600f);

        // Extra timezone 1

        TZ1_GMT_OFFSET = new DataItem();
        // Each extra timezone has the same set of items: offset, label, hour, padded hour, minute
        // and object. Each item reads getExtraTimezone or getExtraTimezoneLabel with that zone's
        // index, 1, 2 or 3.
        TZ1_GMT_OFFSET.setTag("[t1_gmt_offset]");
        TZ1_GMT_OFFSET.setDescription("Extra timezone 1 - gmt offset");
        TZ1_GMT_OFFSET.setHelp("Offset in hours from gmt time");
        TZ1_GMT_OFFSET.setCategory(timezoneGroup);
        TZ1_GMT_OFFSET.setNumeric();
        TZ1_GMT_OFFSET.setEnabled(true);
        // Same arithmetic as GMT_OFFSET, applied to the time returned for extra zone 1.
        TZ1_GMT_OFFSET.setValueFun(call -> call.getExtraTimezone(1).getOffset().getTotalSeconds() / 3600f);

        TZ1_LABEL = new DataItem();
        TZ1_LABEL.setTag("[t1_label]");
        TZ1_LABEL.setDescription("Extra timezone 1 - label");
        TZ1_LABEL.setHelp("Label, set in the settings");
        TZ1_LABEL.setCategory(timezoneGroup);
        TZ1_LABEL.setEnabled(false);
        // The text comes from getExtraTimezoneLabel rather than from the zone's time.
        TZ1_LABEL.setValueFun(call -> call.getExtraTimezoneLabel(1));

        DataItem TZ1_OBJ = new DataItem();
        TZ1_OBJ.setTag("[t1_obj]");
        TZ1_OBJ.setDescription("Extra timezone 1 object");
        TZ1_OBJ.setHelp("Timezone 1 time data");
        TZ1_OBJ.setCategory(timezoneGroup);
        TZ1_OBJ.setEnabled(true);
        TZ1_OBJ.setObject();
        // Calls ColorParser.formatTime, not this class's formatTime, with the zone's time, the
        // clock format and the locale.
        TZ1_OBJ.setValueFun(call -> ColorParser.formatTime(call.getExtraTimezone(1), false, call.timeFormat, call.locale));

        DataItem TZ1_HOUR_24 = new DataItem();
        TZ1_HOUR_24.setTag("[t1_hr]");
        TZ1_HOUR_24.setDescription("Extra timezone 1 - hour");
        TZ1_HOUR_24.setHelp("Respects digital clock setting (12 vs 24), eg. 0 - 23, or 1 - 12");
        TZ1_HOUR_24.setCategory(timezoneGroup);
        TZ1_HOUR_24.setEnabled(true);
        // Formats through HOUR, so the extra zone's hour follows the same Hour12/Hour24 label
        // choice as the local hour. The padded item below makes the identical call and differs
        // only in its own flags.
        TZ1_HOUR_24.setValueFun(call -> HOUR.format(call.timeFormat, call.getExtraTimezone(1), call.locale));

        DataItem TZ1_HOUR_24_PADDED = new DataItem();
        TZ1_HOUR_24_PADDED.setTag("[t1_hrl]");
        TZ1_HOUR_24_PADDED.setDescription("Extra timezone 1 - hour");
        TZ1_HOUR_24_PADDED.setHelp("Respects digital clock setting (12 vs 24), with leading zero as necessary, eg. 00 - 23, or 01 - 12");
        TZ1_HOUR_24_PADDED.setCategory(timezoneGroup);
        TZ1_HOUR_24_PADDED.setZeroPadded();
        TZ1_HOUR_24_PADDED.setFormatted();
        TZ1_HOUR_24_PADDED.setEnabled(true);
        TZ1_HOUR_24_PADDED.setValueFun(call -> HOUR.format(call.timeFormat, call.getExtraTimezone(1), call.locale));

        DataItem TZ1_MINUTE = new DataItem();
        TZ1_MINUTE.setTag("[t1_min]");
        TZ1_MINUTE.setDescription("Extra timezone 1 - minute");
        TZ1_MINUTE.setHelp("Minute within the hour with leading zero as necessary, eg. 00 - 59");
        TZ1_MINUTE.setExample("Minute within the hour, eg. 0 - 59");
        TZ1_MINUTE.setCategory(timezoneGroup);
        TZ1_MINUTE.setEnabled(true);
        // getMinute returns a plain int from 0 to 59, e.g. 5 at :05, with no padding applied here.
        TZ1_MINUTE.setValueFun(call -> call.getExtraTimezone(1).getMinute());

        // Extra timezone 2

        TZ2_GMT_OFFSET = new DataItem();
        // The zone-2 items are the same as zone 1's, reading index 2.
        TZ2_GMT_OFFSET.setTag("[t2_gmt_offset]");
        TZ2_GMT_OFFSET.setDescription("Extra timezone 2 - gmt offset");
        TZ2_GMT_OFFSET.setHelp("Offset in hours from gmt time");
        TZ2_GMT_OFFSET.setCategory(timezoneGroup);
        TZ2_GMT_OFFSET.setNumeric();
        TZ2_GMT_OFFSET.setEnabled(true);
        TZ2_GMT_OFFSET.setValueFun(call -> call.getExtraTimezone(2).getOffset().getTotalSeconds() / 3600f);

        TZ2_LABEL = new DataItem();
        TZ2_LABEL.setTag("[t2_label]");
        TZ2_LABEL.setDescription("Extra timezone 2 - label");
        TZ2_LABEL.setHelp("Label, set in the settings");
        TZ2_LABEL.setCategory(timezoneGroup);
        TZ2_LABEL.setEnabled(false);
        TZ2_LABEL.setValueFun(call -> call.getExtraTimezoneLabel(2));

        DataItem TZ2_HOUR_24 = new DataItem();
        TZ2_HOUR_24.setTag("[t2_hr]");
        TZ2_HOUR_24.setDescription("Extra timezone 2 - hour");
        TZ2_HOUR_24.setHelp("Respects digital clock setting (12 vs 24), eg. 0 - 23, or 1 - 12");
        TZ2_HOUR_24.setCategory(timezoneGroup);
        TZ2_HOUR_24.setEnabled(true);
        // The zone-2 hour is formatted through HOUR exactly as for zone 1.
        TZ2_HOUR_24.setValueFun(call -> HOUR.format(call.timeFormat, call.getExtraTimezone(2), call.locale));

        DataItem TZ2_OBJ = new DataItem();
        TZ2_OBJ.setTag("[t2_obj]");
        TZ2_OBJ.setDescription("Extra timezone 2 object");
        TZ2_OBJ.setHelp("Timezone 2 time data");
        TZ2_OBJ.setCategory(timezoneGroup);
        TZ2_OBJ.setEnabled(true);
        TZ2_OBJ.setObject();
        TZ2_OBJ.setValueFun(call -> ColorParser.formatTime(call.getExtraTimezone(2), false, call.timeFormat, call.locale));

        DataItem TZ2_HOUR_24_PADDED = new DataItem();
        TZ2_HOUR_24_PADDED.setTag("[t2_hrl]");
        TZ2_HOUR_24_PADDED.setDescription("Extra timezone 2 - hour");
        TZ2_HOUR_24_PADDED.setHelp("Respects digital clock setting (12 vs 24), with leading zero as necessary, eg. 00 - 23, or 01 - 12");
        TZ2_HOUR_24_PADDED.setCategory(timezoneGroup);
        TZ2_HOUR_24_PADDED.setFormatted();
        TZ2_HOUR_24_PADDED.setZeroPadded();
        TZ2_HOUR_24_PADDED.setEnabled(true);
        TZ2_HOUR_24_PADDED.setValueFun(call -> HOUR.format(call.timeFormat, call.getExtraTimezone(2), call.locale));

        DataItem TZ2_MINUTE = new DataItem();
        TZ2_MINUTE.setTag("[t2_min]");
        TZ2_MINUTE.setDescription("Extra timezone 2 - minute");
        TZ2_MINUTE.setHelp("Minute within the hour with leading zero as necessary, eg. 00 - 59");
        TZ2_MINUTE.setExample("Minute within the hour, eg. 0 - 59");
        TZ2_MINUTE.setCategory(timezoneGroup);
        TZ2_MINUTE.setEnabled(true);
        TZ2_MINUTE.setValueFun(call -> call.getExtraTimezone(2).getMinute());

        // Extra timezone 3

        TZ3_GMT_OFFSET = new DataItem();
        // The zone-3 items are the same as zone 1's, reading index 3.
        TZ3_GMT_OFFSET.setTag("[t3_gmt_offset]");
        TZ3_GMT_OFFSET.setDescription("Extra timezone 3 - gmt offset");
        TZ3_GMT_OFFSET.setHelp("Offset in hours from gmt time");
        TZ3_GMT_OFFSET.setCategory(timezoneGroup);
        TZ3_GMT_OFFSET.setNumeric();
        TZ3_GMT_OFFSET.setEnabled(true);
        TZ3_GMT_OFFSET.setValueFun(call -> call.getExtraTimezone(3).getOffset().getTotalSeconds() / 3600f);

        TZ3_LABEL = new DataItem();
        TZ3_LABEL.setTag("[t3_label]");
        TZ3_LABEL.setDescription("Extra timezone 3 - label");
        TZ3_LABEL.setHelp("Label, set in the settings");
        TZ3_LABEL.setCategory(timezoneGroup);
        TZ3_LABEL.setEnabled(false);
        TZ3_LABEL.setValueFun(call -> call.getExtraTimezoneLabel(3));

        DataItem TZ3_HOUR_24 = new DataItem();
        TZ3_HOUR_24.setTag("[t3_hr]");
        TZ3_HOUR_24.setDescription("Extra timezone 3 - hour");
        TZ3_HOUR_24.setHelp("Respects digital clock setting (12 vs 24), eg. 0 - 23, or 1 - 12");
        TZ3_HOUR_24.setCategory(timezoneGroup);
        TZ3_HOUR_24.setEnabled(true);
        // The zone-3 hour is formatted through HOUR exactly as for zone 1.
        TZ3_HOUR_24.setValueFun(call -> HOUR.format(call.timeFormat, call.getExtraTimezone(3), call.locale));

        DataItem TZ3_OBJ = new DataItem();
        TZ3_OBJ.setTag("[t3_obj]");
        TZ3_OBJ.setDescription("Extra timezone 3 object");
        TZ3_OBJ.setHelp("Timezone 3 time data");
        TZ3_OBJ.setCategory(timezoneGroup);
        TZ3_OBJ.setEnabled(true);
        TZ3_OBJ.setObject();
        TZ3_OBJ.setValueFun(call -> ColorParser.formatTime(call.getExtraTimezone(3), false, call.timeFormat, call.locale));

        DataItem TZ3_HOUR_24_PADDED = new DataItem();
        TZ3_HOUR_24_PADDED.setTag("[t3_hrl]");
        TZ3_HOUR_24_PADDED.setDescription("Extra timezone 3 - hour");
        TZ3_HOUR_24_PADDED.setHelp("Respects digital clock setting (12 vs 24), with leading zero as necessary, eg. 00 - 23, or 01 - 12");
        TZ3_HOUR_24_PADDED.setCategory(timezoneGroup);
        TZ3_HOUR_24_PADDED.setFormatted();
        TZ3_HOUR_24_PADDED.setZeroPadded();
        TZ3_HOUR_24_PADDED.setEnabled(true);
        TZ3_HOUR_24_PADDED.setValueFun(call -> HOUR.format(call.timeFormat, call.getExtraTimezone(3), call.locale));

        DataItem TZ3_MINUTE = new DataItem();
        TZ3_MINUTE.setTag("[t3_min]");
        TZ3_MINUTE.setDescription("Extra timezone 3 - minute");
        TZ3_MINUTE.setHelp("Minute within the hour with leading zero as necessary, eg. 00 - 59");
        TZ3_MINUTE.setExample("Minute within the hour, eg. 0 - 59");
        TZ3_MINUTE.setCategory(timezoneGroup);
        TZ3_MINUTE.setEnabled(true);
        TZ3_MINUTE.setValueFun(call -> call.getExtraTimezone(3).getMinute());

        // Battery tags

        DataItem.ItemCategory batteryGroup = new DataItem.ItemCategory("Battery tags", 3);

        PHONE_BATTERY_LEVEL = new DataItem();
        PHONE_BATTERY_LEVEL.setTag("[bat_p]");
        PHONE_BATTERY_LEVEL.setDescription("Phone battery level");
        PHONE_BATTERY_LEVEL.setHelp("i.e. 0 - 100");
        PHONE_BATTERY_LEVEL.setCategory(batteryGroup);
        PHONE_BATTERY_LEVEL.setEnabled(true);
        // Reads the phone battery's percent from call.syncData.
        PHONE_BATTERY_LEVEL.setValueFun(call -> call.syncData.phoneBattery.getBatteryPercent());

        DataItem PHONE_BATTERY_OBJ = new DataItem();
        PHONE_BATTERY_OBJ.setTag("[bat_p_obj]");
        PHONE_BATTERY_OBJ.setDescription("Phone battery object");
        PHONE_BATTERY_OBJ.setHelp("Contains information about the battery of your phone");
        PHONE_BATTERY_OBJ.setDefault(false);
        PHONE_BATTERY_OBJ.setCategory(batteryGroup);
        PHONE_BATTERY_OBJ.setEnabled(false);
        PHONE_BATTERY_OBJ.setObject();
        // The object form receives the weather temperature unit from the settings along with the
        // battery data; its default is false.
        PHONE_BATTERY_OBJ.setValueFun(call -> call.syncData.phoneBattery.toNativeObject(call.weatherSettings.weatherMetric));

        WATCH_BATTERY_LEVEL = new DataItem();
        WATCH_BATTERY_LEVEL.setTag("[bat_w]");
        WATCH_BATTERY_LEVEL.setDescription("Watch battery level");
        WATCH_BATTERY_LEVEL.setHelp("i.e. 0 - 100");
        WATCH_BATTERY_LEVEL.setCategory(batteryGroup);
        WATCH_BATTERY_LEVEL.setEnabled(true);
        // Same as the phone item, reading the watch battery in syncData.
        WATCH_BATTERY_LEVEL.setValueFun(call -> call.syncData.watchBattery.getBatteryPercent());

        DataItem WATCH_BATTERY_OBJ = new DataItem();
        WATCH_BATTERY_OBJ.setTag("[bat_w_obj]");
        WATCH_BATTERY_OBJ.setDescription("Watch battery object");
        WATCH_BATTERY_OBJ.setHelp("Contains information about the battery of your watch");
        WATCH_BATTERY_OBJ.setDefault(false);
        WATCH_BATTERY_OBJ.setCategory(batteryGroup);
        WATCH_BATTERY_OBJ.setEnabled(false);
        WATCH_BATTERY_OBJ.setObject();
        // The watch object is built with the same temperature unit argument as the phone one.
        WATCH_BATTERY_OBJ.setValueFun(call -> call.syncData.watchBattery.toNativeObject(call.weatherSettings.weatherMetric));

        // Fitness tags

        DataItem.ItemCategory fitnessGroup = new DataItem.ItemCategory("Fitness tags", 4);

        STEPS = new DataItem();
        STEPS.setTag("[steps]");
        STEPS.setDescription("Step count");
        STEPS.setHelp("Steps of the current day.");
        STEPS.setCategory(fitnessGroup);
        STEPS.setEnabled(true);
        // The count is looked up at call.time rather than taken as the latest stored value.
        STEPS.setValueFun(call -> call.syncData.phoneFitness.getStepCountAt(call.time));

        STEP_GOAL = new DataItem();
        STEP_GOAL.setTag("[step_goal]");
        STEP_GOAL.setDescription("Step goal");
        STEP_GOAL.setHelp("Your daily step goal, as indicated in the settings.");
        STEP_GOAL.setCategory(fitnessGroup);
        STEP_GOAL.setEnabled(true);
        // Both goals come straight from call.fitSettings, not from synced data.
        STEP_GOAL.setValueFun(call -> call.fitSettings.stepsGoal);

        ACTIVITY_GOAL = new DataItem();
        ACTIVITY_GOAL.setTag("[act_goal]");
        ACTIVITY_GOAL.setDescription("Activity goal");
        ACTIVITY_GOAL.setHelp("Your daily activity goal (in minutes), as indicated in the settings.");
        ACTIVITY_GOAL.setCategory(fitnessGroup);
        ACTIVITY_GOAL.setEnabled(true);
        ACTIVITY_GOAL.setValueFun(call -> call.fitSettings.activityGoal);

        RUNNING_TIME = new DataItem();
        RUNNING_TIME.setTag("[run]");
        RUNNING_TIME.setDescription("Time spent running");
        RUNNING_TIME.setHelp("Time spent running in minutes.");
        RUNNING_TIME.setCategory(fitnessGroup);
        RUNNING_TIME.setEnabled(true);
        // Divides the latest running value by 60 to reach the minutes the help text names; walking
        // and cycling below do the same.
        RUNNING_TIME.setValueFun(call -> call.syncData.phoneFitness.running.getLatest() / 60);

        WALKING_TIME = new DataItem();
        WALKING_TIME.setTag("[walk]");
        WALKING_TIME.setDescription("Time spent walking");
        WALKING_TIME.setHelp("Time spent walking in minutes.");
        WALKING_TIME.setCategory(fitnessGroup);
        WALKING_TIME.setEnabled(true);
        WALKING_TIME.setValueFun(call -> call.syncData.phoneFitness.walking.getLatest() / 60);

        CYCLING_TIME = new DataItem();
        CYCLING_TIME.setTag("[cycle]");
        CYCLING_TIME.setDescription("Time spent cycling");
        CYCLING_TIME.setHelp("Time spent cycling in minutes.");
        CYCLING_TIME.setCategory(fitnessGroup);
        CYCLING_TIME.setEnabled(true);
        CYCLING_TIME.setValueFun(call -> call.syncData.phoneFitness.cycling.getLatest() / 60);

        ACTIVITY_TOTAL = new DataItem();
        ACTIVITY_TOTAL.setTag("[act]");
        ACTIVITY_TOTAL.setDescription("Total activity");
        ACTIVITY_TOTAL.setHelp("Sum of time spent walking, running & cycling in minutes.");
        ACTIVITY_TOTAL.setCategory(fitnessGroup);
        ACTIVITY_TOTAL.setEnabled(true);
        ACTIVITY_TOTAL.setValueFun(call -> call.syncData.phoneFitness.getTotalSteps() / 60);

        // Fitness history

        DataItem HIST_STEPS = new DataItem();
        HIST_STEPS.setTag("[hist_steps]");
        HIST_STEPS.setDescription("Steps history");
        HIST_STEPS.setHelp("Last weeks step history. Array of length 7");
        HIST_STEPS.setCategory(fitnessGroup);
        HIST_STEPS.setNumeric();
        HIST_STEPS.setEnabled(false);
        // Step history passes the stored values array as is, while the running, walking and
        // cycling histories go through toMinutes().
        HIST_STEPS.setValueFun(call -> call.syncData.phoneFitness.steps.values);

        DataItem HIST_RUNNING = new DataItem();
        HIST_RUNNING.setTag("[hist_run]");
        HIST_RUNNING.setDescription("Running history");
        HIST_RUNNING.setHelp("Last weeks time spent running in minutes. Array of length 7");
        HIST_RUNNING.setCategory(fitnessGroup);
        HIST_RUNNING.setNumeric();
        HIST_RUNNING.setEnabled(false);
        HIST_RUNNING.setValueFun(call -> call.syncData.phoneFitness.running.toMinutes());

        DataItem HIST_WALKING = new DataItem();
        HIST_WALKING.setTag("[hist_walk]");
        HIST_WALKING.setDescription("Walking history");
        HIST_WALKING.setHelp("Last weeks time spent walking in minutes. Array of length 7");
        HIST_WALKING.setCategory(fitnessGroup);
        HIST_WALKING.setNumeric();
        HIST_WALKING.setEnabled(false);
        HIST_WALKING.setValueFun(call -> call.syncData.phoneFitness.walking.toMinutes());

        DataItem HIST_CYCLING = new DataItem();
        HIST_CYCLING.setTag("[hist_cycle]");
        HIST_CYCLING.setDescription("Cycling history");
        HIST_CYCLING.setHelp("Last weeks time spent cycling in minutes. Array of length 7");
        HIST_CYCLING.setCategory(fitnessGroup);
        HIST_CYCLING.setNumeric();
        HIST_CYCLING.setEnabled(false);
        HIST_CYCLING.setValueFun(call -> call.syncData.phoneFitness.cycling.toMinutes());

        // Heart rate

        DataItem LAST_HEART = new DataItem();
        LAST_HEART.setTag("[lst_heart]");
        LAST_HEART.setDescription("Last measured heart rate");
        LAST_HEART.setHelp("Last measured heart rate.");
        LAST_HEART.setCategory(fitnessGroup);
        LAST_HEART.setEnabled(true);
        // The four heart-rate items read the last, min, max and average fields of the synced
        // heart-rate data directly, with no conversion.
        LAST_HEART.setValueFun(call -> call.syncData.phoneFitness.heartRate.last);

        DataItem MIN_HEART = new DataItem();
        MIN_HEART.setTag("[min_heart]");
        MIN_HEART.setDescription("Lowest heart rate of today");
        MIN_HEART.setHelp("Lowest measured heart rate of today.");
        MIN_HEART.setCategory(fitnessGroup);
        MIN_HEART.setEnabled(true);
        MIN_HEART.setValueFun(call -> call.syncData.phoneFitness.heartRate.min);

        DataItem MAX_HEART = new DataItem();
        MAX_HEART.setTag("[max_heart]");
        MAX_HEART.setDescription("Highest heart rate of today");
        MAX_HEART.setHelp("Highest measured heart rate of today.");
        MAX_HEART.setCategory(fitnessGroup);
        MAX_HEART.setEnabled(true);
        MAX_HEART.setValueFun(call -> call.syncData.phoneFitness.heartRate.max);

        DataItem AVG_HEART = new DataItem();
        AVG_HEART.setTag("[avg_heart]");
        AVG_HEART.setDescription("Average heart rate of today");
        AVG_HEART.setHelp("Average measured heart rate of today.");
        AVG_HEART.setCategory(fitnessGroup);
        AVG_HEART.setEnabled(true);
        AVG_HEART.setValueFun(call -> call.syncData.phoneFitness.heartRate.average);

        // Location tags

        DataItem.ItemCategory locationGroup = new DataItem.ItemCategory("Location tags", 5);

        DataItem LOCATION_LAST_LOCALITY = new DataItem();
        LOCATION_LAST_LOCALITY.setTag("[loc_lclty]");
        LOCATION_LAST_LOCALITY.setDescription("Last known locality");
        LOCATION_LAST_LOCALITY.setHelp("Last known locality, 'Unknown' if unknown");
        LOCATION_LAST_LOCALITY.setCategory(locationGroup);
        LOCATION_LAST_LOCALITY.setEnabled(false);
        // Locality, state and country are read as stored from call.syncData.phoneLocation.
        LOCATION_LAST_LOCALITY.setValueFun(call -> call.syncData.phoneLocation.locality);

        DataItem LOCATION_LAST_STATE = new DataItem();
        LOCATION_LAST_STATE.setTag("[loc_stt]");
        LOCATION_LAST_STATE.setDescription("Last known state");
        LOCATION_LAST_STATE.setHelp("Last known state, 'Unknown' if unknown");
        LOCATION_LAST_STATE.setCategory(locationGroup);
        LOCATION_LAST_STATE.setEnabled(false);
        LOCATION_LAST_STATE.setValueFun(call -> call.syncData.phoneLocation.state);

        DataItem LOCATION_LAST_COUNTRY = new DataItem();
        LOCATION_LAST_COUNTRY.setTag("[loc_cntry]");
        LOCATION_LAST_COUNTRY.setDescription("Last known country");
        LOCATION_LAST_COUNTRY.setHelp("Last known country, 'Unknown' if unknown");
        LOCATION_LAST_COUNTRY.setCategory(locationGroup);
        LOCATION_LAST_COUNTRY.setEnabled(false);
        LOCATION_LAST_COUNTRY.setValueFun(call -> call.syncData.phoneLocation.country);

        DataItem LOCATION_LAST_LATITUDE = new DataItem();
        LOCATION_LAST_LATITUDE.setTag("[loc_lat]");
        LOCATION_LAST_LATITUDE.setDescription("Last known latitude");
        LOCATION_LAST_LATITUDE.setHelp("Last known latitude");
        LOCATION_LAST_LATITUDE.setCategory(locationGroup);
        LOCATION_LAST_LATITUDE.setNumeric();
        LOCATION_LAST_LATITUDE.setEnabled(true);
        // Latitude, longitude and altitude are numeric items and read their fields unchanged.
        LOCATION_LAST_LATITUDE.setValueFun(call -> call.syncData.phoneLocation.latitude);

        DataItem LOCATION_LAST_LONGITUDE = new DataItem();
        LOCATION_LAST_LONGITUDE.setTag("[loc_long]");
        LOCATION_LAST_LONGITUDE.setDescription("Last known longitude");
        LOCATION_LAST_LONGITUDE.setHelp("Last known longitude");
        LOCATION_LAST_LONGITUDE.setCategory(locationGroup);
        LOCATION_LAST_LONGITUDE.setNumeric();
        LOCATION_LAST_LONGITUDE.setEnabled(true);
        LOCATION_LAST_LONGITUDE.setValueFun(call -> call.syncData.phoneLocation.longitude);

        DataItem LOCATION_LAST_ALTITUDE = new DataItem();
        LOCATION_LAST_ALTITUDE.setTag("[loc_alti]");
        LOCATION_LAST_ALTITUDE.setDescription("Last known altitude");
        LOCATION_LAST_ALTITUDE.setHelp("Last known altitude (in meters above the WGS 84 reference ellipsoid)");
        LOCATION_LAST_ALTITUDE.setCategory(locationGroup);
        LOCATION_LAST_ALTITUDE.setNumeric();
        LOCATION_LAST_ALTITUDE.setEnabled(true);
        LOCATION_LAST_ALTITUDE.setValueFun(call -> call.syncData.phoneLocation.altitude);

        DataItem LOCATION_OBJ = new DataItem();
        LOCATION_OBJ.setTag("[addr_obj]");
        LOCATION_OBJ.setDescription("Last known address object");
        LOCATION_OBJ.setHelp("Last known address derived from the latitude and longitude. If not available equals false");
        LOCATION_OBJ.setCategory(locationGroup);
        LOCATION_OBJ.setNumeric();
        LOCATION_OBJ.setEnabled(false);
        LOCATION_OBJ.setDefault(false);
        LOCATION_OBJ.setObject();
        LOCATION_OBJ.setGetter();
        LOCATION_OBJ.setRefreshInterval(96212L);
        // One of the getter items whose value comes from a resolve(call) call, like the sun and
        // moon objects. It sits last in ALL_VARIABLES.
        LOCATION_OBJ.setValueFun(call -> call.locationGetter.resolve(call));

        // Weather tags

        DataItem.ItemCategory weatherGroup = new DataItem.ItemCategory("Weather tags", 6);

        TEMPERATURE = new DataItem();
        TEMPERATURE.setTag("[temp]");
        TEMPERATURE.setDescription("Current temperature");
        TEMPERATURE.setHelp("Metric is determined by the Weather metric setting.");
        TEMPERATURE.setCategory(weatherGroup);
        TEMPERATURE.setEnabled(true);
        // weatherVars builds a map from the current weather, and the "temperature" entry is cast
        // to Double. Math.round rounds half up to a long, which is then narrowed to int: 21.6
        // gives 22 and -0.5 gives 0. A non-Double entry would throw ClassCastException.
        TEMPERATURE.setValueFun(call -> (int) Math.round((Double) call.weatherVars(call.syncData.phoneWeather.current).get("temperature")));

        TEMPERATURE_MAX = new DataItem();
        TEMPERATURE_MAX.setTag("[temp_max]");
        TEMPERATURE_MAX.setDescription("Maximum temperature");
        TEMPERATURE_MAX.setHelp("Maximum temperature of the day.");
        TEMPERATURE_MAX.setCategory(weatherGroup);
        TEMPERATURE_MAX.setEnabled(true);
        // Max and min use the same cast and rounding on the "max_temperature" and
        // "min_temperature" entries.
        TEMPERATURE_MAX.setValueFun(call -> (int) Math.round((Double) call.weatherVars(call.syncData.phoneWeather.current).get("max_temperature")));

        TEMPERATURE_MIN = new DataItem();
        TEMPERATURE_MIN.setTag("[temp_min]");
        TEMPERATURE_MIN.setDescription("Minimum temperature");
        TEMPERATURE_MIN.setHelp("Minimum temperature of the day.");
        TEMPERATURE_MIN.setCategory(weatherGroup);
        TEMPERATURE_MIN.setEnabled(true);
        TEMPERATURE_MIN.setValueFun(call -> (int) Math.round((Double) call.weatherVars(call.syncData.phoneWeather.current).get("min_temperature")));

        TEMPERATURE_METRIC = new DataItem();
        TEMPERATURE_METRIC.setTag("[temp_metric]");
        TEMPERATURE_METRIC.setDescription("Current temperature metric");
        TEMPERATURE_METRIC.setHelp("Metric sign, as chosen in the settings.");
        TEMPERATURE_METRIC.setCategory(weatherGroup);
        TEMPERATURE_METRIC.setEnabled(false);
        // Fahrenheit gives "F". Every other unit, null included, gives "C".
        TEMPERATURE_METRIC.setValueFun(call -> call.weatherSettings.weatherMetric == TemperatureUnit.Fahrenheit ? "F" : "C");

        WEATHER = new DataItem();
        WEATHER.setTag("[weather]");
        WEATHER.setDescription("Current weather type");
        WEATHER.setHelp("Description of current weather.");
        WEATHER.setCategory(weatherGroup);
        WEATHER.setEnabled(false);
        WEATHER.setValueFun(call -> call.syncData.phoneWeather.current.weatherTypeSub);

        DataItem RAIN_VOLUME = new DataItem();
        RAIN_VOLUME.setTag("[rain_vol]");
        RAIN_VOLUME.setDescription("Rain volume");
        RAIN_VOLUME.setHelp("Expected rain volume of today.");
        RAIN_VOLUME.setCategory(weatherGroup);
        RAIN_VOLUME.setEnabled(true);
        // Returns the "rain_volume" entry as stored, with no cast or rounding, unlike the
        // temperature items.
        RAIN_VOLUME.setValueFun(call -> call.weatherVars(call.syncData.phoneWeather.current).get("rain_volume"));

        DataItem RAIN_VOLUME_METRIC = new DataItem();
        RAIN_VOLUME_METRIC.setTag("[rain_vol_metric]");
        RAIN_VOLUME_METRIC.setDescription("Rain volume metric");
        RAIN_VOLUME_METRIC.setHelp("Metric sign, as chosen in the settings.");
        RAIN_VOLUME_METRIC.setCategory(weatherGroup);
        RAIN_VOLUME_METRIC.setEnabled(false);
        // Inches gives "in". Any other unit gives "mm".
        RAIN_VOLUME_METRIC.setValueFun(call -> call.weatherSettings.rainMetric == PrecipitationUnit.Inches ? "in" : "mm");

        // Wind

        DataItem WIND_SPEED = new DataItem();
        WIND_SPEED.setTag("[wind_sp]");
        WIND_SPEED.setDescription("Wind speed");
        WIND_SPEED.setHelp("Expected wind speed of today.");
        WIND_SPEED.setCategory(weatherGroup);
        WIND_SPEED.setEnabled(true);
        WIND_SPEED.setValueFun(call -> call.weatherVars(call.syncData.phoneWeather.current).get("wind_speed"));

        DataItem WIND_SPEED_METRIC = new DataItem();
        WIND_SPEED_METRIC.setTag("[wind_sp_metric]");
        WIND_SPEED_METRIC.setDescription("Wind speed metric");
        WIND_SPEED_METRIC.setHelp("Metric sign, as chosen in the settings.");
        WIND_SPEED_METRIC.setCategory(weatherGroup);
        WIND_SPEED_METRIC.setEnabled(false);
        // Checked in order: MilesPerHour gives "mph", KilometersPerHour gives "km/h", and anything
        // else gives "m/s".
        WIND_SPEED_METRIC.setValueFun(call -> call.weatherSettings.windMetric == RainSpeedUnit.MilesPerHour ? "mph" : call.weatherSettings.windMetric == RainSpeedUnit.KilometersPerHour ? "km/h" : "m/s");

        WEATHER_ICON = new DataItem();
        WEATHER_ICON.setTag("[weather_icon]");
        WEATHER_ICON.setDescription("Current weather icon");
        WEATHER_ICON.setHelp("Current weather icon.");
        WEATHER_ICON.setCategory(weatherGroup);
        WEATHER_ICON.setNumeric();
        WEATHER_ICON.setZeroPadded();
        WEATHER_ICON.setFormatted();
        WEATHER_ICON.setEnabled(false);
        // Returns the current weather's icon key; the item is flagged numeric, zero-padded and
        // formatted.
        WEATHER_ICON.setValueFun(call -> call.syncData.phoneWeather.current.weatherIconKey);

        DataItem CUR_WTHR_FULL = new DataItem();
        CUR_WTHR_FULL.setTag("[cur_wthr_full]");
        CUR_WTHR_FULL.setDescription("Current weather forecast object");
        CUR_WTHR_FULL.setHelp("Complete current weather forecast.");
        CUR_WTHR_FULL.setDefault(false);
        CUR_WTHR_FULL.setCategory(weatherGroup);
        CUR_WTHR_FULL.setEnabled(false);
        CUR_WTHR_FULL.setObject();
        CUR_WTHR_FULL.setGetter();
        // Returns the whole map that the temperature and wind items each read one key from.
        CUR_WTHR_FULL.setValueFun(call -> call.weatherVars(call.syncData.phoneWeather.current));

        DataItem WTHR_HRLY = new DataItem();
        WTHR_HRLY.setTag("[wthr_hrly]");
        WTHR_HRLY.setDescription("Hourly weather forecast object");
        WTHR_HRLY.setHelp("Complete list of hourly weather forecasts");
        WTHR_HRLY.setDefault(false);
        WTHR_HRLY.setCategory(weatherGroup);
        WTHR_HRLY.setEnabled(false);
        WTHR_HRLY.setObject();
        WTHR_HRLY.setGetter();
        // The hourly and daily items pass their respective forecast lists through weatherList.
        WTHR_HRLY.setValueFun(call -> call.weatherList(call.syncData.phoneWeather.hourly));

        DataItem WTHR_DLY = new DataItem();
        WTHR_DLY.setTag("[wthr_dly]");
        WTHR_DLY.setDescription("Daily weather forecast object");
        WTHR_DLY.setHelp("Complete list of daily weather forecasts");
        WTHR_DLY.setDefault(false);
        WTHR_DLY.setCategory(weatherGroup);
        WTHR_DLY.setEnabled(false);
        WTHR_DLY.setObject();
        WTHR_DLY.setGetter();
        WTHR_DLY.setValueFun(call -> call.weatherList(call.syncData.phoneWeather.daily));

        // Sun & moon tags

        DataItem.ItemCategory sunMoonGroup = new DataItem.ItemCategory("Sun & moon tags", 7);

        DataItem SUN_OBJ = new DataItem();
        SUN_OBJ.setTag("[sun_obj]");
        SUN_OBJ.setDescription("Sun");
        SUN_OBJ.setHelp("Contains the sunrise and sunset times, position of the sun and derived measures.");
        SUN_OBJ.setDefault(false);
        SUN_OBJ.setCategory(sunMoonGroup);
        SUN_OBJ.setEnabled(false);
        SUN_OBJ.setObject();
        SUN_OBJ.setGetter();
        // Both sun and moon objects are getters whose values come from resolve(call) on call.sun
        // and call.moon.
        SUN_OBJ.setValueFun(call -> call.sun.resolve(call));

        DataItem MOON_OBJ = new DataItem();
        MOON_OBJ.setTag("[moon_obj]");
        MOON_OBJ.setDescription("Moon");
        MOON_OBJ.setHelp("Contains the moonrise and moonset times, position of the moon, the moon phase and derived measures.");
        MOON_OBJ.setDefault(false);
        MOON_OBJ.setCategory(sunMoonGroup);
        MOON_OBJ.setEnabled(false);
        MOON_OBJ.setObject();
        MOON_OBJ.setGetter();
        MOON_OBJ.setValueFun(call -> call.moon.resolve(call));

        // Calendar tags

        DataItem.ItemCategory calendarGroup = new DataItem.ItemCategory("Calendar tags", 8);

        CALENDAR_CURRENT_EVENT_TITLE = new DataItem();
        CALENDAR_CURRENT_EVENT_TITLE.setTag("[cur_evnt]");
        CALENDAR_CURRENT_EVENT_TITLE.setDescription("In progress calendar event title");
        CALENDAR_CURRENT_EVENT_TITLE.setHelp("Current in progress event, if any.");
        CALENDAR_CURRENT_EVENT_TITLE.setCategory(calendarGroup);
        CALENDAR_CURRENT_EVENT_TITLE.setEnabled(false);
        // Looks up the in-progress event with findCurrent(call.time, true) and reduces it to its
        // title through eventTitle.
        CALENDAR_CURRENT_EVENT_TITLE.setValueFun(call -> call.eventTitle(call.syncData.phoneCalendar.findCurrent(call.time, true)));

        NEXT_EVENT = new DataItem();
        NEXT_EVENT.setTag("[cur_evnt_full]");
        NEXT_EVENT.setDescription("In progress calendar event object");
        NEXT_EVENT.setHelp("Complete current in progress event, if any. Otherwise 'false'");
        NEXT_EVENT.setDefault(false);
        NEXT_EVENT.setCategory(calendarGroup);
        NEXT_EVENT.setEnabled(false);
        NEXT_EVENT.setObject();
        // Makes the same findCurrent call as the title item but returns eventVars' full object, so
        // the title and the object describe the same event for a given time.
        NEXT_EVENT.setValueFun(call -> call.eventVars(call.syncData.phoneCalendar.findCurrent(call.time, true)));

        CALENDAR_NEXT_TITLE = new DataItem();
        CALENDAR_NEXT_TITLE.setTag("[com_evnt]");
        CALENDAR_NEXT_TITLE.setDescription("Upcoming event title");
        CALENDAR_NEXT_TITLE.setHelp("Upcoming event, within the next 24 hours, if any.");
        CALENDAR_NEXT_TITLE.setCategory(calendarGroup);
        CALENDAR_NEXT_TITLE.setEnabled(false);
        // Uses findOnDay(call.time, true) for the upcoming event. The object item below passes the
        // same lookup to eventVars.
        CALENDAR_NEXT_TITLE.setValueFun(call -> call.eventTitle(call.syncData.phoneCalendar.findOnDay(call.time, true)));

        DataItem CALENDAR_NEXT_OBJECT = new DataItem();
        CALENDAR_NEXT_OBJECT.setTag("[com_evnt_full]");
        CALENDAR_NEXT_OBJECT.setDescription("Upcoming event object");
        CALENDAR_NEXT_OBJECT.setHelp("Complete upcoming event info. within the next 24 hours, if any. Otherwise 'false'");
        CALENDAR_NEXT_OBJECT.setDefault(false);
        CALENDAR_NEXT_OBJECT.setCategory(calendarGroup);
        CALENDAR_NEXT_OBJECT.setEnabled(false);
        CALENDAR_NEXT_OBJECT.setObject();
        CALENDAR_NEXT_OBJECT.setValueFun(call -> call.eventVars(call.syncData.phoneCalendar.findOnDay(call.time, true)));

        CALENDAR_REMAINING_EVENTS = new DataItem();
        CALENDAR_REMAINING_EVENTS.setTag("[nr_evnt]");
        CALENDAR_REMAINING_EVENTS.setDescription("Remaining events");
        CALENDAR_REMAINING_EVENTS.setHelp("The number of remaining events.");
        CALENDAR_REMAINING_EVENTS.setDefault(0);
        CALENDAR_REMAINING_EVENTS.setCategory(calendarGroup);
        CALENDAR_REMAINING_EVENTS.setEnabled(true);
        // Passes call.time as both of countUpcoming's time arguments, with the Today event type.
        CALENDAR_REMAINING_EVENTS.setValueFun(call -> call.syncData.phoneCalendar.countUpcoming(call.time, call.time, CalendarEventsType.Today, true));

        DataItem CALENDAR_EVENTS = new DataItem();
        CALENDAR_EVENTS.setTag("[cal_events]");
        CALENDAR_EVENTS.setDescription("Events");
        CALENDAR_EVENTS.setHelp("Array of all calendar events of the current day and upcoming 24 hours");
        CALENDAR_EVENTS.setDefault(0);
        CALENDAR_EVENTS.setEnabled(false);
        CALENDAR_EVENTS.setCategory(calendarGroup);
        CALENDAR_EVENTS.setObject();
        // Returns every stored event through eventList rather than a single lookup.
        CALENDAR_EVENTS.setValueFun(call -> call.eventList(call.syncData.phoneCalendar.events));

        // Watch tags

        DataItem.ItemCategory watchGroup = new DataItem.ItemCategory("Watch tags", 9);

        // Has no value function and is flagged watchOnly; its default value is 0.
        DataItem UNREAD_COUNT = new DataItem();
        UNREAD_COUNT.setTag("[unread_cnt]");
        UNREAD_COUNT.setDescription("Unread notification count");
        UNREAD_COUNT.setHelp("Only available on the watch. Only available for Wear OS watches.");
        UNREAD_COUNT.setDefault(0);
        UNREAD_COUNT.setCategory(watchGroup);
        UNREAD_COUNT.watchOnly = true;
        UNREAD_COUNT.setEnabled(true);

        DataItem NOTIFICATION_COUNT = new DataItem();
        NOTIFICATION_COUNT.setTag("[notif_cnt]");
        NOTIFICATION_COUNT.setDescription("Notification count");
        NOTIFICATION_COUNT.setHelp("Only available on the watch. Only available for Wear OS watches.");
        NOTIFICATION_COUNT.setDefault(0);
        NOTIFICATION_COUNT.setCategory(watchGroup);
        NOTIFICATION_COUNT.setZeroPadded();
        NOTIFICATION_COUNT.setFormatted();
        NOTIFICATION_COUNT.localized = false;
        NOTIFICATION_COUNT.computed = false;
        // Flagged like CLOCK_TYPE (zero-padded, formatted, not localized, not computed) and also
        // numeric and watchOnly.
        NOTIFICATION_COUNT.setNumeric();
        NOTIFICATION_COUNT.watchOnly = true;
        NOTIFICATION_COUNT.setEnabled(true);

        // Animation tags

        DataItem.ItemCategory animationGroup = new DataItem.ItemCategory("Animation tags", 10);

        ANIMATION_RAW = new DataItem();
        ANIMATION_RAW.setTag("[anim_r]");
        ANIMATION_RAW.setDescription("Raw animation");
        ANIMATION_RAW.setHelp("Animation value between watch face states (interactive, ambient or one the the views), " +
                "from 0 to 1 where 1 means visible and zero means invisible. Only works on a watch face, " +
                "always equals 1 during design of an element.");
        ANIMATION_RAW.setDefault(1);
        ANIMATION_RAW.setCategory(animationGroup);
        ANIMATION_RAW.setEnabled(true);
        ANIMATION_RAW.setRefreshInterval(0L);
        // Reads animatorValue from the context. Default 1, and refresh interval 0 like the other
        // per-frame items.
        ANIMATION_RAW.setValueFun(t -> t.animatorValue);

        ANIMATION_EASED = new DataItem();
        ANIMATION_EASED.setTag("[anim_e]");
        ANIMATION_EASED.setDescription("Eased animation");
        ANIMATION_EASED.setHelp("Eased animation value between watch face states (interactive, ambient or one the the views), " +
                "from 0 to 1 where 1 means visible and zero means invisible. Is allowed to go under 0 and over 1 when " +
                "the easing method allows that. Only works on a watch face, " +
                "always equals 1 during design of an element.");
        ANIMATION_EASED.setDefault(1);
        ANIMATION_EASED.setCategory(animationGroup);
        ANIMATION_EASED.setEnabled(true);
        ANIMATION_EASED.setRefreshInterval(0L);
        ANIMATION_EASED.setValueFun(t -> t.animatorValue);

        // Created after every other category, with index 11.
        TASKER_GROUP = new DataItem.ItemCategory("Tasker variables", 11);

        // Local items like HOUR_TYPE, WEEK_NUMBER or the extra-timezone objects are reachable only
        // through this array, so any item left out of it drops out of VARIABLE_LIST.
        ALL_VARIABLES = new DataItem[] {

                // Time tags
                HOUR_24, HOUR_24_PADDED,
                HOUR_12, HOUR_12_PADDED,
                HOUR, HOUR_PADDED, HOUR_TYPE, MINUTE, SECOND, MILLISECOND, UNIX_MILLIS,
                USE_12_HOUR,
                AM_PM, AM_PM_CONDITIONAL, AM_PM_UPPER, AM_PM_CONDITIONAL_UPPER, ZONE_NAME, CLOCK_TYPE,

                // Date tags
                MONTH_NAME, MONTH_ABBREVIATED, MONTH_NUMBER, WEEK_NUMBER, WEEK_IN_MONTH,
                DAY_IN_WEEK, DAY_IN_YEAR,
                DAYS_IN_YEAR, DAYS_IN_MONTH,
                DAY_NAME, DAY_ABBREVIATED, DAY_OF_MONTH, DAY_OF_MONTH_PADDED,
                YEAR_SHORT, YEAR,

                // Timezone tags
                GMT_OFFSET,
                // Extra timezone 1
                TZ1_GMT_OFFSET, TZ1_LABEL,
                TZ1_HOUR_24, TZ1_HOUR_24_PADDED, TZ1_MINUTE, TZ1_OBJ,
                // Extra timezone 2
                TZ2_GMT_OFFSET, TZ2_LABEL,
                TZ2_HOUR_24, TZ2_HOUR_24_PADDED, TZ2_MINUTE, TZ2_OBJ,
                // Extra timezone 3
                TZ3_GMT_OFFSET, TZ3_LABEL,
                TZ3_HOUR_24, TZ3_HOUR_24_PADDED, TZ3_MINUTE, TZ3_OBJ,

                // Battery tags
                PHONE_BATTERY_LEVEL, PHONE_BATTERY_OBJ, WATCH_BATTERY_LEVEL, WATCH_BATTERY_OBJ,

                // Fitness tags
                STEPS, STEP_GOAL, ACTIVITY_GOAL, RUNNING_TIME, WALKING_TIME, CYCLING_TIME, ACTIVITY_TOTAL,
                HIST_STEPS, HIST_RUNNING, HIST_WALKING, HIST_CYCLING,
                LAST_HEART, MIN_HEART, MAX_HEART, AVG_HEART,

                // Location tags
                LOCATION_LAST_LOCALITY, LOCATION_LAST_STATE, LOCATION_LAST_COUNTRY,
                LOCATION_LAST_LATITUDE, LOCATION_LAST_LONGITUDE, LOCATION_LAST_ALTITUDE,

                // Weather tags
                TEMPERATURE, TEMPERATURE_MAX, TEMPERATURE_MIN, TEMPERATURE_METRIC,
                WEATHER, RAIN_VOLUME, RAIN_VOLUME_METRIC, WIND_SPEED, WIND_SPEED_METRIC, WEATHER_ICON,
                CUR_WTHR_FULL, WTHR_HRLY, WTHR_DLY,

                // Sun & moon tags
                SUN_OBJ, MOON_OBJ,

                // Calendar tags
                CALENDAR_CURRENT_EVENT_TITLE, NEXT_EVENT, CALENDAR_NEXT_TITLE, CALENDAR_NEXT_OBJECT,
                CALENDAR_REMAINING_EVENTS, CALENDAR_EVENTS,

                // Watch tags
                UNREAD_COUNT, NOTIFICATION_COUNT,

                // Animation tags
                ANIMATION_RAW, ANIMATION_EASED,

                LOCATION_OBJ
        };

        // Runs inside the static block, so the registration happens once, when this class first
        // initializes, and before VARIABLE_LIST is built.
        TagRegistry.registerAll(BuiltinFunctions.allItems);
        // Merges this class's items with the top-level built-in function items into one list.
        VARIABLE_LIST = TagRegistry.buildList(ALL_VARIABLES, BuiltinFunctions.topLevelItems);
    }

    // Hour and minute, followed by the conditional AM/PM marker when it has a value
    public static String formatTime(TimeFormat timeFormat, ZonedDateTime time, Locale locale) {
        // The hour goes through HOUR's label map, so it is 3 or 15 at 15:00 depending on
        // timeFormat; the minute uses MINUTE's fixed "mm".
        String result = HOUR.format(timeFormat, time, locale) + ":" + MINUTE.format(timeFormat, time, locale);
        // Under Hour24 this marker's label is empty, so a 24-hour clock produces hour and minute
        // only.
        String ap = AM_PM_CONDITIONAL_UPPER.format(timeFormat, time, locale);
        // Adds the space only when a marker exists, avoiding a trailing space in 24-hour output.
        if (ap.length() > 0) {
            return result + " " + ap;
        }
        return result;
    }

    // The complication providers' names for the values above.
    public static final DataItem WATCH_BATTERY = WATCH_BATTERY_LEVEL;
    /**
     * These field initializers appear after the static block, and Java runs static initializers in
     * textual order, so they copy already-assigned items. Placed above the block, they would read
     * blank finals before assignment, which the compiler rejects.
     */
    public static final DataItem PHONE_BATTERY = PHONE_BATTERY_LEVEL;
    public static final DataItem DAILY_STEPS = STEPS;
    public static final DataItem ACTIVITY_MINUTES = ACTIVITY_TOTAL;
    public static final DataItem WALKING_MINUTES = WALKING_TIME;
    public static final DataItem RUNNING_MINUTES = RUNNING_TIME;
    public static final DataItem CYCLING_MINUTES = CYCLING_TIME;
    public static final DataItem CURRENT_EVENT_TITLE = CALENDAR_CURRENT_EVENT_TITLE;
    public static final DataItem UPCOMING_EVENT_TITLE = CALENDAR_NEXT_TITLE;
    /**
     * Same object as CALENDAR_REMAINING_EVENTS, so flags set on either name affect both.
     */
    public static final DataItem CALENDAR_EVENT_COUNT = CALENDAR_REMAINING_EVENTS;
    /** The date complication's text: the abbreviated day name. */
    public static final DataItem DATE_TEXT = DAY_ABBREVIATED;
    /** The current event's script object, whose "progress" the calendar complication shows. */
    public static final DataItem CALENDAR_PROGRESS = NEXT_EVENT;
    /**
     * Same object as TEMPERATURE_METRIC, yielding "F" or "C".
     */
    public static final DataItem TEMPERATURE_UNIT = TEMPERATURE_METRIC;
    /**
     * The offset aliases share GMT_OFFSET's float-hours arithmetic, e.g. 5.5 for +05:30.
     */
    public static final DataItem LOCAL_TIMEZONE_OFFSET = GMT_OFFSET;
    public static final DataItem TIMEZONE1_OFFSET = TZ1_GMT_OFFSET;
    public static final DataItem TIMEZONE1_LABEL = TZ1_LABEL;
    public static final DataItem TIMEZONE2_OFFSET = TZ2_GMT_OFFSET;
    public static final DataItem TIMEZONE2_LABEL = TZ2_LABEL;
    public static final DataItem TIMEZONE3_OFFSET = TZ3_GMT_OFFSET;
    public static final DataItem TIMEZONE3_LABEL = TZ3_LABEL;
    /**
     * Both animation aliases refer to the items with default 1 and refresh interval 0.
     */
    public static final DataItem RAW_ANIMATION = ANIMATION_RAW;
    public static final DataItem EASED_ANIMATION = ANIMATION_EASED;
    /** The items that change on every frame (ShapeDocument.usesAnyItem): a part that shows one is never static. */
    public static final DataItem linkedItem = ANIMATION_RAW;
    public static final DataItem pairedItem = ANIMATION_EASED;
    /**
     * MILLISECOND also has refresh interval 0 and caching turned off.
     */
    public static final DataItem baseItem = MILLISECOND;
}
