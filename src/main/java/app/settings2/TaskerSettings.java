/*
 * Builds the "Tasker" page: a header, a row that clears Tasker variables, and a boolean row to
 * always keep external configuration. All rows use the ic_flash icon. The clear row has no
 * SettingKey; what it does comes from its binder and formatter.
 */
package app.settings2;

import android.content.Context;

import app.ui.items.Setting;
import app.ui.items.SettingAdapter;
import app.ui.items.StringSetting;
import app.ui.items.VoidSetting;

import com.mitazo.wristwear.pujieblack.R;

import settings.BackPressFragment;

import watchface.settings.SettingKey;

public class TaskerSettings extends BackPressFragment {
    @Override
    public final String getTitle() {
        return "Tasker";
    }

    @Override
    public final String getDescription() {
        return "Clear tasker variables & other tasker related settings";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_flash;
    }

    @Override
    public final ItemList buildItems(Context context, ItemList items) {
        Setting header = new StringSetting();
        header.titleRes = R.string.system_tasker;
        items.add(header.self);
        Setting clearItem = new VoidSetting();
        clearItem.titleRes = R.string.system_tasker_clear;
        VoidSetting clearAction = (VoidSetting) clearItem.self;
        // The binder holds this fragment, while SettingAdapter(8), the formatter, is built without
        // it.
        clearAction.binder = new ResultCallback(this, 1);
        clearAction.formatter = new SettingAdapter(8);
        // Setup passes through clearAction and back through self into clearItem before the icon is
        // set and the row is added.
        clearItem = (VoidSetting) clearAction.self;
        clearItem.iconRes = R.drawable.ic_flash;
        items.add(clearItem.self);
        Setting keepExternal = createBooleanItem(SettingKey.UISettings_TaskerAlwaysKeepExternalConfiguration,
                R.string.tasker_always_keep_external_config, R.string.tasker_always_keep_external_config_sub);
        keepExternal.iconRes = R.drawable.ic_flash;
        items.add(keepExternal.self);
        return items;
    }
}
