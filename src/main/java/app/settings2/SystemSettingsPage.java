/*
 * Settings page for general app behavior. buildItems appends three sections in order. The general
 * section has two tappable rows whose actions come from callback objects built with this fragment.
 * The behavior section has four switches and the updating section has two. Each switch is tied to
 * a SettingKey, and the list passed in is returned.
 */
package app.settings2;

import settings.BackPressFragment;

import app.listeners.CallbackDispatcher;
import app.listeners.CallbackDispatcher2;
import app.ui.items.Setting;
import app.ui.items.StringSetting;
import app.ui.items.VoidSetting;
import watchface.settings.SettingKey;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;

public class SystemSettingsPage extends BackPressFragment {
    @Override
    public final String getTitle() {
        return "App behavior";
    }

    @Override
    public final String getDescription() {
        return "Adjust watch type and general app behaviour";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.cellphone;
    }

    @Override
    public final ItemList buildItems(Context context, ItemList itemList) {
        StringSetting generalSETTING = new StringSetting();
        generalSETTING.titleRes = R.string.system_general;
        itemList.add(generalSETTING.self);

        VoidSetting systemInstallOnWatchSETTING = new VoidSetting();
        // The tap action lives in CallbackDispatcher2, built with this fragment and the code 22;
        // this page only attaches it.
        systemInstallOnWatchSETTING.binder = new CallbackDispatcher2(this, 22);
        // Like the behavior header, this row is titled by a literal key, while the preview row
        // uses a string resource.
        systemInstallOnWatchSETTING.key = "Install on watch/Onboarding";
        systemInstallOnWatchSETTING.self.iconRes = R.drawable.watch_install;
        // Only this row sets a summary text directly; the preview row gets its text from a
        // formatter instead.
        systemInstallOnWatchSETTING.self.summary = "Run the app onboarding and get instructions about how to install the app on your watch";
        itemList.add(systemInstallOnWatchSETTING.self);

        VoidSetting systemPreviewTypeSETTING = new VoidSetting();
        // A different dispatcher class, given code 29, handles taps on the preview row.
        systemPreviewTypeSETTING.binder = new CallbackDispatcher(this, 29);
        systemPreviewTypeSETTING.titleRes = R.string.system_preview_type;
        systemPreviewTypeSETTING.self.iconRes = R.drawable.watch_shape;
        // ClockFormatter asks DateUtils for the display config on every format2 call, so the row
        // text is not fixed when the list is built.
        systemPreviewTypeSETTING.self.formatter = new ClockFormatter(context);
        itemList.add(systemPreviewTypeSETTING.self);

        StringSetting behaviorSETTING = new StringSetting();
        behaviorSETTING.key = "Behavior";
        itemList.add(behaviorSETTING.self);

        // All four behavior switches and both updating switches pass a title and a subtitle
        // resource.
        Setting systemUseDynamicThemeSETTING = switchSetting(SettingKey.UISettings_UseDynamicTheme, R.string.system_use_dynamic_theme,
                R.string.system_use_dynamic_theme_sub);
        systemUseDynamicThemeSETTING.iconRes = R.drawable.dynamic_theme;
        itemList.add(systemUseDynamicThemeSETTING.self);

        Setting systemAutoSwitchViewsSETTING = switchSetting(SettingKey.UISettings_ShowViewOnTabChange,
                R.string.system_auto_switch_views, R.string.system_auto_switch_views_sub);
        systemAutoSwitchViewsSETTING.iconRes = R.drawable.electric_switch_closed;
        itemList.add(systemAutoSwitchViewsSETTING.self);

        Setting systemShowOPR = switchSetting(SettingKey.UISettings_ShowOPR,
                R.string.system_show_opr, R.string.system_show_opr_sub);
        systemShowOPR.iconRes = R.drawable.opr_icon;
        itemList.add(systemShowOPR.self);

        Setting systemUseFullFilepickerSETTING = switchSetting(SettingKey.UISettings_UseFullFilePickerForImages, R.string.system_use_full_file_picker,
                R.string.system_use_full_file_picker_sub);
        systemUseFullFilepickerSETTING.iconRes = R.drawable.file_image_plus_outline;
        itemList.add(systemUseFullFilepickerSETTING.self);

        StringSetting updatingSETTING = new StringSetting();
        updatingSETTING.titleRes = R.string.system_updating;
        itemList.add(updatingSETTING.self);

        Setting systemAutoUpdateSETTING = switchSetting(SettingKey.UISettings_AutoUpdateWatch,
                R.string.system_auto_update, R.string.system_auto_update_sub);
        systemAutoUpdateSETTING.iconRes = R.drawable.watch_import;
        itemList.add(systemAutoUpdateSETTING.self);

        Setting systemAutoUpdateNewSharecodeSETTING = switchSetting(SettingKey.UISettings_AutoUpdateWatchOnShareCode,
                R.string.system_auto_update_on_new_sharecode,
                R.string.system_auto_update_on_new_sharecode_sub);
        // This switch reuses the watch_import icon of the switch above.
        systemAutoUpdateNewSharecodeSETTING.iconRes = R.drawable.watch_import;
        itemList.add(systemAutoUpdateNewSharecodeSETTING.self);

        // Returns the caller's list, now with all rows appended.
        return itemList;
    }

}
