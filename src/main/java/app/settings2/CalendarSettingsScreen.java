/*
 * Calendar data settings page, plus the static gate that puts calendar features behind permission.
 * activateCalendar asks DeviceUtil for calendar permission with a CalendarAccessCallback, and a
 * positive result on that callback calls activateCalendar again with the same arguments. Once the
 * request call returns true, it either opens the calendar list dialog or notifies the listener
 * directly. buildItems lays out three sections: calendar selection, the event type to display, and
 * four boolean toggles for hiding finished and all-day events.
 */
package app.settings2;

import app.easing.ui.CalendarListDialog;
import app.easing.ui.BaseBottomSheetDialog;
import app.handlers.PageActionHandler;
import watchface.settings.SettingKey;
import settings.BackPressFragment;
import app.ui.enums.CalendarEventsType;
import app.ui.items.Setting;
import app.ui.items.StringSetting;
import app.ui.items.VoidSetting;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujiewatchlib.helpers.DeviceUtil;
import com.mitazo.wristwear.pujiewatchlib.helpers.ScreenMetrics;

public class CalendarSettingsScreen extends BackPressFragment {

    public static void activateCalendar(
            ScreenMetrics activity,
            boolean replaceExisting,
            BaseBottomSheetDialog.OnDismissListener callback) {
        // The checks short-circuit, so no permission request is made for a finishing or destroyed
        // activity. When requestPermission returns false, this call stops here and the callback
        // created above handles the later result.
        if (!activity.isFinishing() && !activity.isDestroyed() && DeviceUtil.instance.requestPermission(activity,
                DeviceUtil.PermissionRequest.Calendar, new CalendarAccessCallback(activity, replaceExisting, callback))) {
            // With replaceExisting false, the user picks calendars in the dialog and the listener
            // runs when it is dismissed. With true, the dialog is skipped and onDismissed is
            // called at once, so callback must be non-null on that path.
            if (!replaceExisting) {
                BaseBottomSheetDialog selectFragmentDialog = new CalendarListDialog();
                selectFragmentDialog.dismissListener = callback;
                ((CalendarListDialog) selectFragmentDialog.self).show(activity.getSupportFragmentManager(), "");
                return;
            }
            callback.onDismissed();
        }
    }

    /** The designer's name for {@link #activateCalendar}. */
    public static void requestCalendarAccess(ScreenMetrics activity, boolean replaceExisting, BaseBottomSheetDialog.OnDismissListener callback) {
        // Plain delegate; its behaviour and preconditions are those of activateCalendar.
        activateCalendar(activity, replaceExisting, callback);
    }

    @Override
    public final String getTitle() {
        return "Calendar data";
    }

    @Override
    public final String getDescription() {
        return "Displayed calendars, configure displayed events";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.calendar;
    }

    @Override
    public final BackPressFragment.ItemList buildItems(Context c, BackPressFragment.ItemList items) {
        StringSetting headerKt3 = new StringSetting();
        headerKt3.titleRes = R.string.calendar_calendar;
        items.add(headerKt3.self);

        VoidSetting rate = new VoidSetting();
        rate.binder = new PageActionHandler(this, 24);
        rate.titleRes = R.string.calendar_select;
        rate = rate.self;
        rate.summaryRes = R.string.calendar_select_sub;
        rate = rate.self;
        rate.iconRes = R.drawable.calendar_multiselect;
        items.add(rate.self);

        StringSetting headerKt7 = new StringSetting();
        headerKt7.titleRes = R.string.calendar_events;
        items.add(headerKt7.self);

        // Enum item bound to the displayed-events setting, offering every CalendarEventsType
        // value, with two SettingsCallbacks instances passed alongside.
        Setting selector = enumSetting(c, SettingKey.UISettings_CalendarEventsDisplayed,
                R.string.calendar_events_type, -1, CalendarEventsType.values(),
                new SettingsCallbacks(16), new SettingsCallbacks(17));
        selector.iconRes = R.drawable.calendar_clock;
        items.add(selector.self);

        StringSetting header9 = new StringSetting();
        header9.titleRes = R.string.configure;
        items.add(header9.self);

        // Each toggle is bound to its own setting key, and the icon is set on the created item
        // before it is added.
        Setting hideFinished = createBooleanItem(
                SettingKey.UISettings_CalendarHideFinishedEvents,
                R.string.calendar_hide_finished, -1);
        hideFinished.iconRes = R.drawable.calendar_remove;
        items.add(hideFinished.self);

        Setting hideFullDayList = createBooleanItem(
                SettingKey.UISettings_CalendarHideAllDayEventsFromList,
                R.string.calendar_hide_all_day_list, -1);
        hideFullDayList.iconRes = R.drawable.calendar_remove;
        items.add(hideFullDayList.self);

        Setting hideFullDayCircles = createBooleanItem(
                SettingKey.UISettings_CalendarHideAllDayEventsFromCircles,
                R.string.calendar_hide_all_day_circles, -1);
        hideFullDayCircles.iconRes = R.drawable.calendar_event_circles;
        items.add(hideFullDayCircles.self);

        Setting hideFullDayIndicator = createBooleanItem(
                SettingKey.UISettings_CalendarHideAllDayEventsFromIndicator,
                R.string.calendar_hide_all_day_indicator, -1);
        hideFullDayIndicator.iconRes = R.drawable.indicators;
        items.add(hideFullDayIndicator.self);

        return items;
    }
}
