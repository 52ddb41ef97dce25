package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

import app.calendar.CalendarInfo;
import app.calendar.CalendarManager;
import app.forecast.PrefsProvider;
import app.ui.items.Setting;

import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

/**
 * Summary of a settings row; kind 3: the onboarding calendar row, naming the calendars whose
 * events go to the watch (the row's hint while none is chosen or access was not given).
 */
public final class SimpleFormatter implements Setting.Formatter {
    public final int kind;

    public SimpleFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String format2(Context context, Object setting) {
        CalendarManager manager = CalendarManager.instance;
        ArrayList<String> names = new ArrayList<>();
        if (manager.loaded && manager.calendars != null) {
            SharedPreferences prefs = PrefsProvider.INSTANCE.getMainPrefs(context);
            for (CalendarInfo info : manager.calendars) {
                if (prefs.getBoolean(info.calendarId, false)) {
                    names.add(info.displayName);
                }
            }
        }
        return names.isEmpty() ? context.getString(R.string.calendar_select_sub) : String.join(", ", names);
    }
}
