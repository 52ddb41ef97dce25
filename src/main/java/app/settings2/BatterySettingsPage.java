/*
 * Settings page for battery saving and animations. buildItems appends rows in display order: a
 * header, the automatic battery-saving switch, a second header, then six animation switches. Each
 * switch is tied to its own SettingKey, and the method returns the same list it was given.
 */
package app.settings2;

import settings.BackPressFragment;

import app.ui.items.Setting;
import app.ui.items.StringSetting;
import watchface.settings.SettingKey;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;

public class BatterySettingsPage extends BackPressFragment {
    @Override
    public final String getTitle() {
        return "Animations & battery saving";
    }

    @Override
    public final String getDescription() {
        return "Automatic battery saving, animations";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.battery;
    }

    @Override
    public final ItemList buildItems(Context context, ItemList itemList) {
        StringSetting batterySETTING = new StringSetting();
        // This header takes its text from a literal key, while the animations header below uses a
        // string resource.
        batterySETTING.key = "Battery saving";
        itemList.add(batterySETTING.self);

        // Only this switch supplies a subtitle resource; every animation switch below passes -1 in
        // that position.
        Setting savingAutoSETTING = switchSetting(SettingKey.UISettings_UseBatterySavingMode, R.string.battery_auto_saving,
                R.string.battery_auto_saving_sub);
        savingAutoSETTING.iconRes = R.drawable.battery_heart_variant;
        itemList.add(savingAutoSETTING.self);

        StringSetting animationsSETTING = new StringSetting();
        animationsSETTING.titleRes = R.string.animations;
        itemList.add(animationsSETTING.self);

        // The two transition switches use separate keys, so ambient-to-regular and
        // regular-to-ambient animation are toggled independently.
        Setting animAmToRegSETTING = switchSetting(SettingKey.UISettings_MiscAnimationsAmbientToRegular,
                R.string.battery_animation_am_to_reg, -1);
        animAmToRegSETTING.iconRes = R.drawable.animate_interactive;
        itemList.add(animAmToRegSETTING.self);

        Setting animRegtoAmSETTING = switchSetting(SettingKey.UISettings_MiscAnimationsRegularToAmbient,
                R.string.battery_animation_reg_to_am, -1);
        animRegtoAmSETTING.iconRes = R.drawable.animate_ambient;
        itemList.add(animRegtoAmSETTING.self);

        Setting animDateMinuteSETTING = switchSetting(SettingKey.UISettings_MiscAnimationsCalendar,
                R.string.battery_animation_cal, -1);
        animDateMinuteSETTING.iconRes = R.drawable.animate_calendar;
        itemList.add(animDateMinuteSETTING.self);

        Setting animFitSETTING = switchSetting(SettingKey.UISettings_MiscAnimationsFit, R.string.battery_animation_fit, -1);
        animFitSETTING.iconRes = R.drawable.animate_fit;
        itemList.add(animFitSETTING.self);

        Setting animWeatherSETTING = switchSetting(SettingKey.UISettings_MiscAnimationsWeather, R.string.battery_animation_weather, -1);
        animWeatherSETTING.iconRes = R.drawable.animate_weather;
        itemList.add(animWeatherSETTING.self);

        Setting animTapSETTING = switchSetting(SettingKey.UISettings_MiscAnimationsTap,
                R.string.battery_animation_tap, -1);
        animTapSETTING.iconRes = R.drawable.animate_tap_drawer;
        itemList.add(animTapSETTING.self);

        // The caller's list is returned after appending, not a new list.
        return itemList;
    }

}
