/*
 * Builds short-text complication data (text with an optional title, icon and tap action) for ids 0
 * to 17, and describes those ids for a preview picker. As in the other providers, sampleData
 * groups the ids, and getPreviewOptions labels them in the same order. buildComplicationData
 * either changes the previous builder in place and returns it, or wraps a fresh builder. Data ids
 * read EventBus variables with fallbacks, and SyncData decides whether weather, calendar and
 * fitness values are shown or replaced by "..." and a shield icon. The timezone ids turn stored
 * hour offsets into a shifted clock time and format it.
 */
package app.complication;

import app.ads.EventBus;
import app.ads.SyncData;
import app.ads.WeatherIcons;
import app.util.BlurUtils;
import app.ui4.ComplicationBuilder;
import app.complications.ComplicationType;
import app.forecast.ComplicationData;
import app.forecast.TapAction;
import app.scripting.TaskerVariables;
import app.text.StringUtils;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;
import app.ui.enums.TimeFormat;
import app.util.DateUtils;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;

import java.util.Date;

public final class ShortTextProvider extends ComplicationProvider {
    /**
     * Holds no instance fields, so the single INSTANCE serves every call; per-complication state
     * stays in the builder passed in through previous.
     */
    public static final ShortTextProvider INSTANCE = new ShortTextProvider();

    /**
     * The ids under each heading: 0-3 test, 4-5 weather, 6 calendar, 7-8 walking, 9-10 running,
     * 11-12 cycling, 13-14 steps and 15-17 timezones. Each id needs a matching case and an option
     * at the same position.
     */
    public static final Object[] sampleData = new Object[]{
            "Test data",
                0, 1, 2, 3,
            "Weather",
                4, 5,
            "Calendar",
                6,
            "Walking",
                7, 8,
            "Running",
                9, 10,
            "Cycling",
                11, 12,
            "Steps",
                13, 14,
            "Timezones",
                15, 16, 17,
    };

    @Override
    public PreviewOption[] getPreviewOptions() {
        // Gives 18 options, one per id in id order; the three timezone entries line up with ids
        // 15, 16 and 17.
        return new PreviewOption[]{
                new PreviewOption("Test", "Text only"),
                new PreviewOption("Test", "Text with icon"),
                new PreviewOption("Test", "Text with title"),
                new PreviewOption("Test", "Text with icon and title"),

                new PreviewOption("Weather", "Icon, text"),
                new PreviewOption("Weather", "Icon, title & text"),

                new PreviewOption("Calendar", "Icon & text"),

                new PreviewOption("Walking", "Icon & text"),
                new PreviewOption("Walking", "Icon, title & text"),

                new PreviewOption("Running", "Icon & text"),
                new PreviewOption("Running", "Icon, title & text"),

                new PreviewOption("Cycling", "Icon & text"),
                new PreviewOption("Cycling", "Icon, title & text"),

                new PreviewOption("Steps", "Icon & text"),
                new PreviewOption("Steps", "Icon, title & text"),

                new PreviewOption("Timezone 1", "title & text"),
                new PreviewOption("Timezone 2", "title & text"),
                new PreviewOption("Timezone 3", "title & text"),
        };
    }

    @Override
    public Object[] getPreviewData() {
        // Returns the shared static array, not a copy.
        return sampleData;
    }

    /**
     * Fields the chosen case does not assign keep their values from the reused builder, and an id
     * without a case returns the builder unchanged.
     */
    @Override
    public ComplicationData buildComplicationData(
            Context c, ComplicationData previous, int id) {
        ComplicationBuilder b = (previous != null) ?
                previous.data : new ComplicationBuilder();

        switch (id) {
            case 0:
                // The test ids take their strings from resources and set no tap action.
                b.text = c.getString(R.string.short_text_only);
                break;
            case 1:
                b.text = c.getString(R.string.short_text_with_icon);
                b.setIcon(R.drawable.face_man);
                break;
            case 2:
                b.text = c.getString(R.string.short_text_with_title);
                b.title = c.getString(R.string.short_title);
                break;
            case 3:
                b.text = c.getString(R.string.short_text_with_both);
                b.title = c.getString(R.string.short_title);
                b.setIcon(R.drawable.face_man);
                break;

            // Weather
            case 4: {
                Object iconCode = EventBus.get(c, TaskerVariables.WEATHER_ICON, null);
                // Joins the temperature, a degree sign and the unit through toString. If both
                // reads return their empty-string fallbacks, the text is just the degree sign.
                String text = EventBus.get(c, TaskerVariables.TEMPERATURE, "").toString() + "°"
                        + EventBus.get(c, TaskerVariables.TEMPERATURE_UNIT, "").toString();
                // The icon is parsed before the access check, so parseIconColor runs even when its
                // result is then replaced by the shield icon.
                int iconResId = WeatherIcons.parseIconColor((String) iconCode);

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasWeatherAccess()) {
                    text = "...";
                    iconResId = R.drawable.ic_shield_alert_weather;
                }

                b.text = text;
                b.setIcon(iconResId);
                b.tapAction = TapAction.WEATHER_TODAY_VIEW;
                break;
            }
            case 5: {
                Object iconCode = EventBus.get(c, TaskerVariables.WEATHER_ICON, null);
                String text = EventBus.get(c, TaskerVariables.TEMPERATURE, "").toString() + "°"
                        + EventBus.get(c, TaskerVariables.TEMPERATURE_UNIT, "").toString();
                int iconResId = WeatherIcons.parseIconColor((String) iconCode);

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasWeatherAccess()) {
                    text = "...";
                    iconResId = R.drawable.ic_shield_alert_weather;
                }

                // Differs from case 4 only by the title.
                b.title = "Weather";
                b.text = text;
                b.setIcon(iconResId);
                b.tapAction = TapAction.WEATHER_TODAY_VIEW;
                break;
            }

            // Calendar
            case 6: {
                // Reads the event count with a fallback of 0; the cast needs an Integer.
                int value = (int) EventBus.get(c, TaskerVariables.CALENDAR_EVENT_COUNT, 0);
                String text = StringUtils.withPrefix("", value);
                int iconResId = R.drawable.ic_shield_alert_calendar;

                SyncData sd = SyncData.getInstance(c);
                // With calendar permission the calendar icon and count are shown; otherwise the
                // shield icon and "..." are used.
                if (sd.phoneSettings.calendarPermission) {
                    iconResId = R.drawable.calendar;
                } else {
                    text = "...";
                }

                b.text = text;
                b.setIcon(iconResId);
                b.tapAction = TapAction.CALENDAR_VIEW;
                break;
            }

            // Walking
            case 7: {
                int value = (int) EventBus.get(c, TaskerVariables.WALKING_MINUTES, 0);
                // Shows walking minutes with a " min" suffix and a fallback of 0.
                String text = StringUtils.withSuffix(value, " min");
                int iconResId = R.drawable.walk;

                SyncData sd = SyncData.getInstance(c);
                // Every fitness id falls back to the same steps shield icon and "..." without
                // access.
                if (!sd.hasFitnessAccess()) {
                    iconResId = R.drawable.ic_shield_alert_steps;
                    text = "...";
                }

                b.text = text;
                b.setIcon(iconResId);
                // Builds a new TapAction on each call from the walking type, while the weather and
                // calendar ids use shared constants.
                b.tapAction = new TapAction(TapActionType.FitViewWalking);
                break;
            }
            case 8: {
                int value = (int) EventBus.get(c, TaskerVariables.WALKING_MINUTES, 0);
                String text = StringUtils.withSuffix(value, " min");
                int iconResId = R.drawable.walk;

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasFitnessAccess()) {
                    iconResId = R.drawable.ic_shield_alert_steps;
                    text = "...";
                }

                b.text = text;
                b.title = "Walking";
                b.setIcon(iconResId);
                b.tapAction = new TapAction(TapActionType.FitViewWalking);
                break;
            }

            // Running
            case 9: {
                // Same shape as the walking ids, with running minutes, the run icon and the
                // running tap type.
                int value = (int) EventBus.get(c, TaskerVariables.RUNNING_MINUTES, 0);
                String text = StringUtils.withSuffix(value, " min");
                int iconResId = R.drawable.run;

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasFitnessAccess()) {
                    iconResId = R.drawable.ic_shield_alert_steps;
                    text = "...";
                }

                b.text = text;
                b.setIcon(iconResId);
                b.tapAction = new TapAction(TapActionType.FitViewRunning);
                break;
            }
            case 10: {
                int value = (int) EventBus.get(c, TaskerVariables.RUNNING_MINUTES, 0);
                String text = StringUtils.withSuffix(value, " min");
                int iconResId = R.drawable.run;

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasFitnessAccess()) {
                    iconResId = R.drawable.ic_shield_alert_steps;
                    text = "...";
                }

                b.text = text;
                b.title = "Running";
                b.setIcon(iconResId);
                b.tapAction = new TapAction(TapActionType.FitViewRunning);
                break;
            }

            // Cycling
            case 11: {
                // Same shape again, with cycling minutes, the bike icon and the biking tap type.
                int value = (int) EventBus.get(c, TaskerVariables.CYCLING_MINUTES, 0);
                String text = StringUtils.withSuffix(value, " min");
                int iconResId = R.drawable.bike;

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasFitnessAccess()) {
                    iconResId = R.drawable.ic_shield_alert_steps;
                    text = "...";
                }

                b.text = text;
                b.setIcon(iconResId);
                b.tapAction = new TapAction(TapActionType.FitViewBiking);
                break;
            }
            case 12: {
                int value = (int) EventBus.get(c, TaskerVariables.CYCLING_MINUTES, 0);
                String text = StringUtils.withSuffix(value, " min");
                int iconResId = R.drawable.bike;

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasFitnessAccess()) {
                    iconResId = R.drawable.ic_shield_alert_steps;
                    text = "...";
                }

                b.text = text;
                b.title = "Cycling";
                b.setIcon(iconResId);
                b.tapAction = new TapAction(TapActionType.FitViewBiking);
                break;
            }

            // Steps
            case 13: {
                int value = (int) EventBus.get(c, TaskerVariables.DAILY_STEPS, 0);
                // An empty suffix turns the step count into plain text.
                String text = StringUtils.withSuffix(value, "");
                int iconResId = R.drawable.walk;

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasFitnessAccess()) {
                    iconResId = R.drawable.ic_shield_alert_steps;
                    text = "...";
                }

                b.text = text;
                b.setIcon(iconResId);
                b.tapAction = new TapAction(TapActionType.FitViewSteps);
                break;
            }
            case 14: {
                int value = (int) EventBus.get(c, TaskerVariables.DAILY_STEPS, 0);
                String text = StringUtils.withSuffix(value, "");
                int iconResId = R.drawable.walk;

                SyncData sd = SyncData.getInstance(c);
                if (!sd.hasFitnessAccess()) {
                    iconResId = R.drawable.ic_shield_alert_steps;
                    text = "...";
                }

                b.text = text;
                b.title = "Steps";
                b.setIcon(iconResId);
                b.tapAction = new TapAction(TapActionType.FitViewSteps);
                break;
            }

            // Timezones; offsets are stored in hours
            case 15:
            case 16:
            case 17:
                // The value must be a Boolean for the cast; the fallback of true selects the
                // 12-hour format.
                boolean use12Hour = (boolean) EventBus.get(c, TaskerVariables.USE_12_HOUR, true);
                // These placeholders are always replaced, because exactly one of the three id
                // blocks below runs for ids 15, 16 and 17.
                String timezoneLabelStr = "title";
                String timezoneTimeStr = "text";

                if (id == 15) {
                    long originalTimeMillis = System.currentTimeMillis();
                    float originalTimezoneOffset = (float) EventBus.get(
                            c, TaskerVariables.LOCAL_TIMEZONE_OFFSET, 0.0f);
                    // Shifts now by the difference between the zone offset and the local offset,
                    // times 3.6E06 ms per hour. With a local offset of 1.0 and a zone offset of
                    // 5.5 that is 4.5 h, or 16,200,000 ms ahead. Both offsets must be stored as
                    // Float for the casts, and the float product limits precision to whole seconds
                    // at best.
                    long millis = originalTimeMillis + (long) (((float) EventBus.get(
                            c, TaskerVariables.TIMEZONE1_OFFSET, 0.0f) - originalTimezoneOffset) * 3.6E06F);
                    // The zone's label goes to the title, with an empty-string fallback.
                    timezoneLabelStr = (String) EventBus.get(c, TaskerVariables.TIMEZONE1_LABEL, "");
                    // Formats the shifted instant with the chosen 12- or 24-hour format, passing
                    // the context-derived BlurUtils value along.
                    String time = TaskerVariables.formatTime(
                            use12Hour ? TimeFormat.Hour12 : TimeFormat.Hour24,
                            DateUtils.fromEpochMilli(millis),
                            BlurUtils.forContext(c));
                    timezoneTimeStr = time;
                }

                // Same computation as id 15, using the second zone's offset and label.
                if (id == 16) {
                    long originalTimeMillis = System.currentTimeMillis();
                    float originalTimezoneOffset = (float) EventBus.get(
                            c, TaskerVariables.LOCAL_TIMEZONE_OFFSET, 0.0f);
                    long millis = originalTimeMillis + (long) (((float) EventBus.get(
                            c, TaskerVariables.TIMEZONE2_OFFSET, 0.0f) - originalTimezoneOffset) * 3.6E06F);
                    timezoneLabelStr = (String) EventBus.get(c, TaskerVariables.TIMEZONE2_LABEL, "");
                    new Date(millis);
                    String time = TaskerVariables.formatTime(
                            use12Hour ? TimeFormat.Hour12 : TimeFormat.Hour24,
                            DateUtils.fromEpochMilli(millis),
                            BlurUtils.forContext(c));
                    timezoneTimeStr = time;
                }

                // Same computation, using the third zone's offset and label.
                if (id == 17) {
                    long originalTimeMillis = System.currentTimeMillis();
                    float originalTimezoneOffset = (float) EventBus.get(
                            c, TaskerVariables.LOCAL_TIMEZONE_OFFSET, 0.0f);
                    long millis = originalTimeMillis + (long) (((float) EventBus.get(
                            c, TaskerVariables.TIMEZONE3_OFFSET, 0.0f) - originalTimezoneOffset) * 3.6E06F);
                    timezoneLabelStr = (String) EventBus.get(c, TaskerVariables.TIMEZONE3_LABEL, "");
                    String time = TaskerVariables.formatTime(
                            use12Hour ? TimeFormat.Hour12 : TimeFormat.Hour24,
                            DateUtils.fromEpochMilli(millis),
                            BlurUtils.forContext(c));
                    timezoneTimeStr = time;
                }

                // The label goes into title and the formatted time into text, as the placeholder
                // names above say.
                b.text = timezoneTimeStr;
                b.title = timezoneLabelStr;
                break;
        }

        // Returns previous itself when given, since its builder was changed in place.
        return previous != null ? previous :
                new ComplicationData(b, ComplicationType.ShortText);
    }
}
