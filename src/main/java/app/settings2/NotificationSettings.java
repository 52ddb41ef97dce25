/*
 * Builds the "Notifications" page: one header and one boolean row tied to
 * UISettings_NotificationsNotifyWatchBatteryCharged. SettingsFragment lists this page under its
 * "General" section, using the title, description and icon below.
 */
package app.settings2;

import android.content.Context;

import app.ui.items.Setting;
import app.ui.items.StringSetting;

import com.mitazo.wristwear.pujieblack.R;

import settings.BackPressFragment;

import watchface.settings.SettingKey;

public class NotificationSettings extends BackPressFragment {
    @Override
    public final String getTitle() {
        return "Notifications";
    }

    @Override
    public final String getDescription() {
        return "Watch battery notification";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.message_alert;
    }

    @Override
    public final ItemList buildItems(Context context, ItemList items) {
        Setting header = new StringSetting();
        header.titleRes = R.string.system_notifications;
        items.add(header.self);
        // Passes -1 in the description slot, the same as the chart-on-chin row in FitDataSettings.
        Setting batteryNotification = createBooleanItem(SettingKey.UISettings_NotificationsNotifyWatchBatteryCharged,
                R.string.system_notification_watch_battery, -1);
        batteryNotification.iconRes = R.drawable.battery_notification;
        items.add(batteryNotification.self);
        return items;
    }
}
