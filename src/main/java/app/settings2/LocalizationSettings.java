/*
 * Builds the "Localization" page: a header, a boolean row for using English on watch elements, and
 * an enum row that picks the digital clock format from every TimeFormat constant. The header here
 * sets key to a literal string, where pages such as FitDataSettings set titleRes.
 */
package app.settings2;

import android.content.Context;

import app.ui.enums.TimeFormat;
import app.ui.items.Setting;
import app.ui.items.SettingAdapter;
import app.ui.items.StringSetting;

import com.mitazo.wristwear.pujieblack.R;

import settings.BackPressFragment;

import watchface.settings.SettingKey;

public class LocalizationSettings extends BackPressFragment {
    @Override
    public final String getTitle() {
        return "Localization";
    }

    @Override
    public final String getDescription() {
        return "Digital clock type, use english on watch elements";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.earth;
    }

    @Override
    public final ItemList buildItems(Context context, ItemList items) {
        Setting header = new StringSetting();
        header.key = "Localization";
        items.add(header.self);
        Setting useEnglish = createBooleanItem(SettingKey.UISettings_UseEnglish, R.string.system_use_english, R.string.system_use_english_sub);
        useEnglish.iconRes = R.drawable.earth;
        items.add(useEnglish.self);
        // OptionHelper(0) falls to the default branch of OptionHelper.label, so each choice is
        // shown through TimeFormat.getLabel(). If kind 2 or 9 were passed and used as the labeler,
        // the cast to ScreenPosition or IndicatorSlot.Unit would throw ClassCastException on these
        // constants.
        Setting clockType = enumSetting(context, SettingKey.UISettings_DigitalClockType, R.string.digital_clock_type,
                R.string.settings_general_digital_clock_type_description, TimeFormat.values(), new OptionHelper(0),
                new SettingAdapter(7));
        clockType.iconRes = R.drawable.clock_digital;
        items.add(clockType.self);
        return items;
    }
}
