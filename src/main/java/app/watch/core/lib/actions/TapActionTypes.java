package app.watch.core.lib.actions;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.enums.TapActionType;

/**
 * The watch's tap action types in declaration order, and the names of the face's own views.
 */
public final class TapActionTypes {
    public static final TapActionType[] values = TapActionType.values();

    public static String getDisplayName(TapActionType type, Context context) {
        switch (type) {
            case CalendarView:
                return context.getString(R.string.tap_action_calendar_view);
            case FitViewSteps:
                return context.getString(R.string.tap_action_steps_view);
            case FitViewWalking:
                return context.getString(R.string.tap_action_walking_view);
            case FitViewRunning:
                return context.getString(R.string.tap_action_running_view);
            case FitViewBiking:
                return context.getString(R.string.tap_action_biking_view);
            case WeatherViewToday:
                return context.getString(R.string.tap_action_weather_today_view);
            case WeatherViewDaily:
                return context.getString(R.string.tap_action_weather_daily_view);
            case TapView:
                return context.getString(R.string.tap_action_tap_view);
            default:
                return type.toString();
        }
    }
}
