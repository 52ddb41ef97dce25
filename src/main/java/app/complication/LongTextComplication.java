/*
 * Builds the data for twelve preview states of the long text complication. States 0 to 5 combine
 * fixed strings with an icon, a title or an image. States 6 and 7 show weather and states 8 to 11
 * show calendar events, all read through EventBus. When location or calendar permission is
 * missing, they show "..." and an alert icon instead. The builder comes from previously built data
 * or is created, and the same data object comes back when it was given.
 */
package app.complication;

import android.content.Context;

import app.ads.ColorParser;
import app.ads.EventBus;
import app.ads.SyncData;
import app.forecast.ComplicationData;
import app.forecast.PrefsUtil;
import app.forecast.TapAction;
import app.scripting.TaskerVariables;

import app.ui4.ComplicationBuilder;
import app.complications.ComplicationType;

import com.mitazo.wristwear.pujieblack.R;

public final class LongTextComplication extends ComplicationProvider {

    public static final LongTextComplication instance = new LongTextComplication();

    /**
     * The group labels "Weather" and "Calendar" sit before their state ids, so the integers 0 to
     * 11 line up in order with the twelve preview options.
     */
    public static final Object[] sampleData = new Object[] {
            "Test data",
            0,
            1,
            2,
            3,
            4,
            5,
            "Weather",
            6,
            7,
            "Calendar",
            8,
            9,
            10,
            11
    };

    @Override
    public final PreviewOption[] getPreviewOptions() {
        return new PreviewOption[] {
                new PreviewOption("Test","text only"),
                new PreviewOption("Test","Text with icon"),
                new PreviewOption("Test","Text with icon and title"),
                new PreviewOption("Test","Text with title"),
                new PreviewOption("Test","Text with image"),
                new PreviewOption("Test","Text with image and title"),
                new PreviewOption("Weather","Icon and description"),
                new PreviewOption("Weather","Icon, title and description"),
                new PreviewOption("Calendar","In progress event, with icon and description"),
                new PreviewOption("Calendar","In progress event, with icon, title and description"),
                new PreviewOption("Calendar","Upcoming event, with icon and description"),
                new PreviewOption("Calendar","upcoming event, with icon, title and description"),
        };
    }

    @Override
    public final Object[] getPreviewData() {
        return sampleData;
    }

    @Override
    public final ComplicationData buildComplicationData(Context context,ComplicationData data,int state) {
        // Builder fields are only assigned and never cleared. A builder last built for another
        // state would keep that state's title or image, and getOrCreateData avoids this by passing
        // only the same state's cached data.
        ComplicationBuilder builder = data != null ? data.data : new ComplicationBuilder();

        // A state outside 0 to 11 matches no case and leaves the builder unchanged.
        switch (state) {
            case 0:
                builder.text = context.getString(R.string.long_text_only);
                break;
            case 1:
                builder.text = context.getString(R.string.long_text_with_icon);
                builder.setIcon(R.drawable.face_man);
                break;
            case 2:
                builder.text = context.getString(R.string.long_text_with_icon_and_title);
                builder.title = context.getString(R.string.long_title);
                builder.setIcon(R.drawable.ic_battery);
                // setIcon is followed by a check that moves the id to the burn-protect icon and
                // drops the cached regular drawable only when the id differs.
                if (builder.iconId != R.drawable.ic_battery_burn_protect) {
                    builder.iconId = R.drawable.ic_battery_burn_protect;
                    builder.drawableCache.regularDrawable = null;
                }
                break;
            case 3:
                builder.text = context.getString(R.string.long_text_with_title);
                builder.title = context.getString(R.string.long_title);
                break;
            case 4:
                builder.text = context.getString(R.string.long_text_with_image);
                builder.setImage(R.drawable.small_image);
                break;
            case 5:
                builder.text = context.getString(R.string.long_text_with_image_and_title);
                builder.title = context.getString(R.string.long_title);
                builder.setImage(R.drawable.small_image);
                break;
            case 6:
                {
                    // Both variables are read before the location check. A missing description
                    // leaves text null, while a present one is passed through PrefsUtil.cleanText.
                    Object iconVar = EventBus.get(context,TaskerVariables.WEATHER_ICON,null);
                    Object descVar = EventBus.get(context,TaskerVariables.WEATHER,null);
                    String text = null;
                    if (descVar != null) {
                        text = PrefsUtil.cleanText((String)descVar);
                    }
                    // The icon variable is cast to String and passed through
                    // ColorParser.parseColor to get the icon id that setIcon receives.
                    int iconId = ColorParser.parseColor((String) iconVar);
                    // Placeholder text and icon while weather is unavailable
                    if (!SyncData.getInstance(context).isLocationAvailable()) {
                        text = "...";
                        iconId = R.drawable.ic_shield_alert_weather;
                    }

                    builder.text = text;
                    builder.setIcon(iconId);
                    // A tap on the weather states opens the weather today view.
                    builder.tapAction = TapAction.WEATHER_TODAY_VIEW;
                }
                break;
            case 7:
                {
                    Object iconVar = EventBus.get(context,TaskerVariables.WEATHER_ICON,null);
                    Object descVar = EventBus.get(context,TaskerVariables.WEATHER,null);
                    String text = null;
                    if (descVar != null) {
                        text = PrefsUtil.cleanText((String)descVar);
                    }
                    int iconId = ColorParser.parseColor((String) iconVar);
                    // This check matches state 6, and the only difference is the fixed "Weather
                    // conditions" title set below.
                    if (!SyncData.getInstance(context).isLocationAvailable()) {
                        text = "...";
                        iconId = R.drawable.ic_shield_alert_weather;
                    }

                    builder.title = "Weather conditions";
                    builder.text = text;
                    builder.setIcon(iconId);
                    builder.tapAction = TapAction.WEATHER_TODAY_VIEW;
                }
                break;
            case 8:
                {
                    // The current event title goes through PrefsUtil.cleanText only when it is
                    // present. The calendar icon is the default until the permission check below.
                    Object eventVar = EventBus.get(context,TaskerVariables.CURRENT_EVENT_TITLE,null);
                    String text = null;
                    if (eventVar != null)
                        text = PrefsUtil.cleanText((String)eventVar);
                    int iconId = R.drawable.calendar;
                    // Placeholder text and icon while the calendar is disabled
                    if (!SyncData.getInstance(context).phoneSettings.calendarPermission) {
                        text = "...";
                        iconId = R.drawable.ic_shield_alert_calendar;
                    }

                    builder.text = text;
                    builder.setIcon(iconId);
                    builder.tapAction = TapAction.CALENDAR_VIEW;
                }
                break;
            case 9:
                {
                    Object eventVar = EventBus.get(context,TaskerVariables.CURRENT_EVENT_TITLE,null);
                    String text = null;
                    if (eventVar != null)
                        text = PrefsUtil.cleanText((String)eventVar);
                    int iconId = R.drawable.calendar;
                    // Without calendar permission, the event text read above is replaced by "...",
                    // as in state 8.
                    if (!SyncData.getInstance(context).phoneSettings.calendarPermission) {
                        text = "...";
                        iconId = R.drawable.ic_shield_alert_calendar;
                    }

                    builder.title = "In progress event";
                    builder.text = text;
                    builder.setIcon(iconId);
                    builder.tapAction = TapAction.CALENDAR_VIEW;
                }
                break;
            case 10:
                {
                    // States 10 and 11 read the upcoming event title instead of the current one
                    // and follow the same permission rule.
                    Object eventVar = EventBus.get(context,TaskerVariables.UPCOMING_EVENT_TITLE,null);
                    String text = null;
                    if (eventVar != null)
                        text = PrefsUtil.cleanText((String)eventVar);
                    int iconId = R.drawable.calendar;
                    if (!SyncData.getInstance(context).phoneSettings.calendarPermission) {
                        text = "...";
                        iconId = R.drawable.ic_shield_alert_calendar;
                    }

                    builder.text = text;
                    builder.setIcon(iconId);
                    builder.tapAction = TapAction.CALENDAR_VIEW;
                }
                break;
            case 11:
                {
                    Object eventVar = EventBus.get(context,TaskerVariables.UPCOMING_EVENT_TITLE,null);
                    String text = null;
                    if (eventVar != null)
                        text = PrefsUtil.cleanText((String)eventVar);
                    int iconId = R.drawable.calendar;
                    if (!SyncData.getInstance(context).phoneSettings.calendarPermission) {
                        text = "...";
                        iconId = R.drawable.ic_shield_alert_calendar;
                    }

                    // Only this state and states 7 and 9 set a fixed title; states 8 and 10 leave
                    // the title untouched.
                    builder.title = "Upcoming event";
                    builder.text = text;
                    builder.setIcon(iconId);
                    builder.tapAction = TapAction.CALENDAR_VIEW;
                }
                break;
        }

        // The same cached object is returned when given, so callers that keep a reference see the
        // update.
        if (data != null) {
            return data;
        } else {
            return new ComplicationData(builder,ComplicationType.LongText);
        }
    }
}
