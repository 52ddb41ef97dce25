/*
 * Builds ranged-value complication data (a min, a max and a current value, with an optional title,
 * text, icon and tap action) for ids 0 to 20, and describes those ids for a preview picker.
 * sampleData groups the ids under headings, and getPreviewOptions gives one label per id in the
 * same order, so the two arrays and the switch must be edited together. buildComplicationData
 * either fills the builder of the previous data in place and returns that same object, or wraps a
 * new builder. Each id reads its variables through EventBus.get with a fallback value, and the
 * fitness, weather and calendar ids check SyncData before showing real values. Ids 0 to 3 need no
 * data and animate from the clock.
 */
package app.complication;

import app.ads.EventBus;
import app.ads.SyncData;
import app.ads.WeatherIcons;
import app.ui4.ComplicationBuilder;
import app.complications.ComplicationType;
import app.forecast.ComplicationData;
import app.forecast.TapAction;
import app.scripting.TaskerVariables;
import app.strings.StringBuilders;
import app.text.StringUtils;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;

import java.util.Calendar;

import org.mozilla.javascript.NativeObject;

/**
 * Holds no instance fields, so the single INSTANCE can serve every call; all per-complication
 * state lives in the builder that is passed back in through previous.
 */
public final class RangedValueProvider extends ComplicationProvider {
    public static final RangedValueProvider INSTANCE = new RangedValueProvider();

    /**
     * Each heading string is followed by the ids it covers: 0-3 test, 4-7 watch battery, 8-11
     * phone battery, 12-15 steps, 16-17 activity, 18 weather, 19 date and 20 calendar. Every id
     * listed here needs a case in buildComplicationData and an option at the same position in
     * getPreviewOptions.
     */
    public static final Object[] sampleData = new Object[]{
            "Test data",
                0, 1, 2, 3,
            "Watch battery",
                4, 5, 6, 7,
            "Phone battery",
                8, 9, 10, 11,
            "Daily steps",
                12, 13, 14, 15,
            "Daily activity (minutes)",
                16, 17,
            "Weather",
                18,
            "Date",
                19,
            "Calendar",
                20
    };

    @Override
    public PreviewOption[] getPreviewOptions() {
        // Gives 21 options in id order, one per id, so the sixth entry ("Watch battery", "Title &
        // text") lines up with id 5. An empty second label marks ids 4, 8 and 12, which set an
        // icon and the range but no title or text.
        return new PreviewOption[]{
                new PreviewOption("Test", "Value with text"),
                new PreviewOption("Test", "Value with icon & text"),
                new PreviewOption("Test", "Value with title & text"),
                new PreviewOption("Test", "Value with icon"),

                new PreviewOption("Watch battery", ""),
                new PreviewOption("Watch battery", "Title & text"),
                new PreviewOption("Watch battery", "Title, text & icon"),
                new PreviewOption("Watch battery", "Text & icon"),

                new PreviewOption("Phone battery", ""),
                new PreviewOption("Phone battery", "Title & text"),
                new PreviewOption("Phone battery", "Title, text & icon"),
                new PreviewOption("Phone battery", "Text & icon"),

                new PreviewOption("Steps", ""),
                new PreviewOption("Steps", "Title & text"),
                new PreviewOption("Steps", "Title, text & icon"),
                new PreviewOption("Steps", "Text & icon"),

                new PreviewOption("Activity", "Title & text"),
                new PreviewOption("Activity", "Text"),

                new PreviewOption("Temperature", "Text"),

                new PreviewOption("Date", "Title & text"),

                new PreviewOption("Calendar", "Title, text & icon"),
        };
    }

    @Override
    public Object[] getPreviewData() {
        // Returns the shared static array itself rather than a copy, so a caller that writes into
        // it changes the data for every later preview.
        return sampleData;
    }

    /**
     * When previous is non-null its builder is changed in place, so any field the chosen case does
     * not assign keeps the value from the earlier build. An id with no case leaves the builder
     * untouched and returns previous, or a RangedValue wrapper around a blank builder.
     */
    @Override
    public ComplicationData buildComplicationData(
            Context c, ComplicationData previous, int id) {
        long time = System.currentTimeMillis();
        // Turns wall-clock time into a fraction that rises from 0 toward 1 over each 20-second
        // cycle and then wraps. At 1,234,567 ms, 1234.567 s mod 20 is 14.567, giving 0.72835.
        float progress = (float) ((time / 1000.0) % 20 / 20.0f);

        ComplicationBuilder b = (previous != null) ?
                previous.data : new ComplicationBuilder();

        switch (id) {
            case 0:
                b.min = 0.0f;
                b.max = 100.0f;
                // Scales the fraction by the span 100 above min 0, so a progress of 0.72835 gives
                // a value of 72.8.
                b.value = progress * 100 + 0.0f;
                b.text = c.getString(R.string.short_text_only);
                break;
            case 1:
                b.min = -20.0f;
                b.max = 20.0f;
                // The span 40 is max minus min (20 - (-20)), so a progress of 0.72835 gives 29.13
                // - 20 = 9.13.
                b.value = progress * 40 + -20.0f;
                b.text = c.getString(R.string.short_text_with_icon);
                b.setIcon(R.drawable.ic_battery);
                // Switching the burn-in icon drops its cached drawable
                if (b.burnProtectIcon != R.drawable.ic_battery_burn_protect) {
                    b.burnProtectIcon = R.drawable.ic_battery_burn_protect;
                    b.drawableCache.boldDrawable = null;
                }
                break;
            case 2:
                b.min = 57.7f;
                b.max = 824.2f;
                // 766.5 is max minus min (824.2 - 57.7), so the value sweeps the whole range; a
                // progress of 0.72835 gives 558.3 + 57.7 = 616.0.
                b.value = progress * 766.5f + 57.7f;
                b.title = c.getString(R.string.short_title);
                b.text = c.getString(R.string.short_text_with_title);
                break;
            case 3:
                b.min = 10045.0f;
                b.max = 100000.0f;
                // 89955 is max minus min (100000 - 10045); a progress of 0.72835 gives 65518.7 +
                // 10045 = 75563.7.
                b.value = progress * 89955.0f + 10045.0f;
                b.setIcon(R.drawable.ic_event_vd_theme_24);
                break;

            // Watch battery
            case 4: {
                // Passes 50 as the fallback. The (int) cast unboxes an Integer, so the stored
                // value must be an Integer. The range is fixed at 0 to 100, so the percentage
                // fills the bar directly.
                int watchBatteryPercentage = (int) EventBus.get(c, TaskerVariables.WATCH_BATTERY, 50);

                b.min = 0.0f;
                b.max = 100.0f;
                b.value = watchBatteryPercentage;
                b.setIcon(R.drawable.watch_icon);
                break;
            }
            case 5: {
                // Takes the same reading as case 4. Cases 4 to 7 differ only in which of icon,
                // title and text they set, matching their preview labels.
                int watchBatteryPercentage = (int) EventBus.get(c, TaskerVariables.WATCH_BATTERY, 50);

                b.min = 0.0f;
                b.max = 100.0f;
                b.value = watchBatteryPercentage;
                b.title = "Watch";
                b.text = StringUtils.withSuffix(watchBatteryPercentage, "%");
                break;
            }
            case 6: {
                int watchBatteryPercentage = (int) EventBus.get(c, TaskerVariables.WATCH_BATTERY, 50);

                b.min = 0.0f;
                b.max = 100.0f;
                b.value = watchBatteryPercentage;
                b.title = "Watch";
                b.text = StringUtils.withSuffix(watchBatteryPercentage, "%");
                b.setIcon(R.drawable.watch_icon);
                break;
            }
            case 7: {
                int watchBatteryPercentage = (int) EventBus.get(c, TaskerVariables.WATCH_BATTERY, 50);

                b.min = 0.0f;
                b.max = 100.0f;
                b.value = watchBatteryPercentage;
                b.text = StringUtils.withSuffix(watchBatteryPercentage, "%");
                b.setIcon(R.drawable.watch_icon);
                break;
            }

            // Phone battery
            case 8: {
                // Mirrors cases 4 to 7 with the phone variable and the cellphone icon; the
                // fallback is again 50 and the range is 0 to 100.
                int phoneBatteryPercentage = (int) EventBus.get(c, TaskerVariables.PHONE_BATTERY, 50);

                b.min = 0.0f;
                b.max = 100.0f;
                b.value = phoneBatteryPercentage;
                b.setIcon(R.drawable.cellphone);
                break;
            }
            case 9: {
                int phoneBatteryPercentage = (int) EventBus.get(c, TaskerVariables.PHONE_BATTERY, 50);

                b.min = 0.0f;
                b.max = 100.0f;
                b.value = phoneBatteryPercentage;
                b.title = "Phone";
                b.text = StringUtils.withSuffix(phoneBatteryPercentage, "%");
                break;
            }
            case 10: {
                int phoneBatteryPercentage = (int) EventBus.get(c, TaskerVariables.PHONE_BATTERY, 50);

                b.min = 0.0f;
                b.max = 100.0f;
                b.value = phoneBatteryPercentage;
                b.title = "Phone";
                b.text = StringUtils.withSuffix(phoneBatteryPercentage, "%");
                b.setIcon(R.drawable.cellphone);
                break;
            }
            case 11: {
                int phoneBatteryPercentage = (int) EventBus.get(c, TaskerVariables.PHONE_BATTERY, 50);

                b.min = 0.0f;
                b.max = 100.0f;
                b.value = phoneBatteryPercentage;
                b.text = StringUtils.withSuffix(phoneBatteryPercentage, "%");
                b.setIcon(R.drawable.cellphone);
                break;
            }

            // Daily steps
            case 12: {
                // Reads the step count with a fallback of 0 and starts from the walk icon, which
                // is swapped below if access is missing.
                int value = (int) EventBus.get(c, TaskerVariables.DAILY_STEPS, 0);
                int icon = R.drawable.walk;

                SyncData sd = SyncData.getInstance(c);
                // Without fitness access the bar drops to 0 and the shield icon replaces the walk
                // icon, but the goal is still read and set as max.
                if (!sd.hasFitnessAccess()) {
                    value = 0;
                    icon = R.drawable.ic_shield_alert_steps;
                }

                // The goal becomes max, with a fallback of 3000. The value is not clamped here, so
                // 4500 steps against a 3000 goal sets a value above max.
                int max = (int) EventBus.get(c, TaskerVariables.STEP_GOAL, 3000);

                b.min = 0.0f;
                b.max = max;
                b.value = value;
                b.setIcon(icon);
                // A shared TapAction constant is assigned, the same one for every steps and
                // activity id.
                b.tapAction = TapAction.STEPS_VIEW;
                break;
            }
            case 13: {
                int value = (int) EventBus.get(c, TaskerVariables.DAILY_STEPS, 0);
                // The text is built before the access check, so it is replaced by "..." when
                // access is missing.
                String text = StringUtils.withPrefix("", value);

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasFitnessAccess()) {
                    value = 0;
                    text = "...";
                }

                int max = (int) EventBus.get(c, TaskerVariables.STEP_GOAL, 3000);

                b.min = 0.0f;
                b.max = max;
                b.value = value;
                b.title = "Steps";
                b.text = text;
                b.tapAction = TapAction.STEPS_VIEW;
                break;
            }
            case 14: {
                // Same as case 13, plus the icon swap from case 12.
                int value = (int) EventBus.get(c, TaskerVariables.DAILY_STEPS, 0);
                String text = StringUtils.withPrefix("", value);
                int icon = R.drawable.walk;

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasFitnessAccess()) {
                    value = 0;
                    text = "...";
                    icon = R.drawable.ic_shield_alert_steps;
                }

                int max = (int) EventBus.get(c, TaskerVariables.STEP_GOAL, 3000);

                b.min = 0.0f;
                b.max = max;
                b.value = value;
                b.title = "Steps";
                b.text = text;
                b.setIcon(icon);
                b.tapAction = TapAction.STEPS_VIEW;
                break;
            }
            case 15: {
                // Same as case 14 without the title.
                int value = (int) EventBus.get(c, TaskerVariables.DAILY_STEPS, 0);
                String text = StringUtils.withPrefix("", value);
                int icon = R.drawable.walk;

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasFitnessAccess()) {
                    value = 0;
                    text = "...";
                    icon = R.drawable.ic_shield_alert_steps;
                }

                int max = (int) EventBus.get(c, TaskerVariables.STEP_GOAL, 3000);

                b.min = 0.0f;
                b.max = max;
                b.value = value;
                b.text = text;
                b.setIcon(icon);
                b.tapAction = TapAction.STEPS_VIEW;
                break;
            }

            // Daily activity (minutes)
            case 16: {
                // Reads activity minutes against a goal with a fallback of 60. Unlike the steps
                // ids, there is no SyncData check, so the values show whatever access is granted.
                int value = (int) EventBus.get(c, TaskerVariables.ACTIVITY_MINUTES, 0);
                int max = (int) EventBus.get(c, TaskerVariables.ACTIVITY_GOAL, 60);

                b.min = 0.0f;
                b.max = max;
                b.value = value;
                b.title = "Activity";
                b.text = StringUtils.withSuffix(value, " min");
                b.tapAction = TapAction.STEPS_VIEW;
                break;
            }
            case 17: {
                int value = (int) EventBus.get(c, TaskerVariables.ACTIVITY_MINUTES, 0);
                int max = (int) EventBus.get(c, TaskerVariables.ACTIVITY_GOAL, 60);

                b.min = 0.0f;
                b.max = max;
                b.value = value;
                b.text = StringUtils.withSuffix(value, " min");
                b.tapAction = TapAction.STEPS_VIEW;
                break;
            }

            // Weather
            case 18: {
                // The text starts as "..." and keeps that value without weather access. min, max
                // and value are assigned only inside the access branch, so without access they
                // keep whatever the builder already held.
                String text = "...";
                Object iconCode = EventBus.get(c, TaskerVariables.WEATHER_ICON, null);
                int iconResId;

                SyncData sd = SyncData.getInstance(c);
                if (sd.hasWeatherAccess()) {
                    // Casts the stored icon code to String and lets WeatherIcons.parseIconColor
                    // map it to a drawable resource.
                    iconResId = WeatherIcons.parseIconColor((String) iconCode);
                    int value = (int) EventBus.get(c, TaskerVariables.TEMPERATURE, 0);
                    int min = (int) EventBus.get(c, TaskerVariables.TEMPERATURE_MIN, 0);
                    // Uses the day's minimum and maximum temperature as the range, with fallbacks
                    // of 0 and 25, so the current temperature sits between them.
                    int max = (int) EventBus.get(c, TaskerVariables.TEMPERATURE_MAX, 25);

                    StringBuilder temp = StringBuilders.of(value, "", " °");
                    // Appends the unit variable after the text built from the temperature.
                    temp.append(EventBus.get(c, TaskerVariables.TEMPERATURE_UNIT, null));
                    text = temp.toString();

                    b.min = min;
                    b.max = max;
                    b.value = value;
                } else {
                    iconResId = R.drawable.ic_shield_alert_weather;
                }

                b.text = text;
                b.setIcon(iconResId);
                b.tapAction = TapAction.WEATHER_TODAY_VIEW;
                break;
            }

            // Date
            case 19: {
                Object dateVar = EventBus.get(c, TaskerVariables.DAY_OF_MONTH, 1);
                // Maps a null reading to 0 before unboxing, because casting null to int would
                // throw.
                int date = dateVar != null ? (int) dateVar : 0;
                // The range is 1 to the last day of the current month from the device calendar: 28
                // or 29 in February, 30 or 31 otherwise.
                int maxDate = Calendar.getInstance().getActualMaximum(Calendar.DATE);
                String monthTitle = StringUtils.withPrefix("", date);
                String dayText = (String) EventBus.get(c, TaskerVariables.DATE_TEXT, "");

                b.min = 1;
                b.max = maxDate;
                b.value = date;
                b.title = monthTitle;
                b.text = dayText;
                break;
            }

            // Calendar
            case 20: {
                float calendarProgress = 0;
                Object calendarProgressVar = EventBus.get(c, TaskerVariables.CALENDAR_PROGRESS, null);
                // Progress is read only when the variable is a Rhino NativeObject. Its "progress"
                // property must be a Number, or the cast throws.
                if (calendarProgressVar instanceof NativeObject) {
                    NativeObject n = (NativeObject) calendarProgressVar;
                    calendarProgress = ((Number) n.get("progress", n)).floatValue();
                }
                int calendarCount = 0;
                Object calendarCountVar = EventBus.get(c, TaskerVariables.CALENDAR_EVENT_COUNT, null);
                // Unboxes only when non-null, so a missing count stays 0.
                if (calendarCountVar != null) {
                    calendarCount = (int) calendarCountVar;
                }
                String calendarCountText = StringUtils.withPrefix("", calendarCount);

                // Clamps to the 0 to 1 range set below: 1.4 becomes 1, -0.2 becomes 0, and 0.35 is
                // kept.
                calendarProgress = Math.min(1, Math.max(0, calendarProgress));
                int iconResId = R.drawable.ic_shield_alert_calendar;

                SyncData sd = SyncData.getInstance(c);
                // The permission changes only the icon and the text; the progress value is shown
                // either way.
                if (sd.phoneSettings.calendarPermission) {
                    iconResId = R.drawable.calendar;
                } else {
                    calendarCountText = "...";
                }

                b.text = calendarCountText;
                b.value = calendarProgress;
                b.max = 1.0f;
                b.min = 0;
                b.setIcon(iconResId);
                b.tapAction = TapAction.CALENDAR_VIEW;
                break;
            }
        }

        // Returns previous itself when given, since its builder was changed in place, so the
        // caller keeps the same object across builds.
        return previous != null ? previous :
                new ComplicationData(b, ComplicationType.RangedValue);
    }
}
