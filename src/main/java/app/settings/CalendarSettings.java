/*
 * Loads the calendar group: four switches that hide finished events and hide all-day events from
 * the list, the circles and the indicator, each fetched by key name with its PrefsUtil default. It
 * also reads which events to display as an int and uses that int to pick an entry from a lookup
 * array.
 */
package app.settings;

import app.ui.enums.CalendarEventsType;
import app.ui.enums.TextureStyles;

import watchface.settings.SettingKey;

import android.content.Context;
import android.content.SharedPreferences;

import app.forecast.PrefsUtil;

public final class CalendarSettings extends AppServices
{
    public boolean hideFinishedEvents;
    public boolean hideAllDayEventsFromList;
    public boolean hideAllDayEventsFromCircles;
    public boolean hideAllDayEventsFromIndicator;
    public CalendarEventsType eventsDisplayed;

    @Override
    public final void loadSettings(Context context, Object settingsRef)
    {
        hideFinishedEvents = getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_CalendarHideFinishedEvents),
                                          "UISettings_CalendarHideFinishedEvents", settingsRef);


        hideAllDayEventsFromList =
                getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_CalendarHideAllDayEventsFromList),
                             "UISettings_CalendarHideAllDayEventsFromList", settingsRef);


        hideAllDayEventsFromCircles =
                getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_CalendarHideAllDayEventsFromCircles),
                             "UISettings_CalendarHideAllDayEventsFromCircles", settingsRef);


        hideAllDayEventsFromIndicator =
                getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_CalendarHideAllDayEventsFromIndicator),
                             "UISettings_CalendarHideAllDayEventsFromIndicator", settingsRef);


        // The stored value counts from 1, so it is shifted down by one to index the array: a
        // stored 1 picks entry 0, while a stored 0 or a value above the array's length throws
        // ArrayIndexOutOfBoundsException.
        eventsDisplayed = TextureStyles.textureValues[
                getInt(context, settingsRef,
                                 SettingKey.UISettings_CalendarEventsDisplayed) - 1];
    }
}
