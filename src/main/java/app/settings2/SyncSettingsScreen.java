/*
 * Cloud synchronization settings page, titled by PrefsUtil.SYNC_TITLE. buildItems lists one header
 * and one toggle for the setting that makes full sync require Wi-Fi, and the toggle's enabled
 * state comes from a condition.
 */
package app.settings2;

import app.conditions.ConditionDispatcher;
import watchface.settings.SettingKey;
import settings.BackPressFragment;
import app.ui.items.BooleanSetting;
import app.ui.items.Setting;
import app.ui.items.StringSetting;
import app.ui.items.VoidSetting;
import app.forecast.PrefsUtil;

import android.content.Context;

import com.mitazo.wristwear.pujieblack.R;

public class SyncSettingsScreen extends BackPressFragment {

    @Override
    public final String getTitle() {
        return PrefsUtil.SYNC_TITLE;
    }

    @Override
    public final String getDescription() {
        return "Synchronization";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.cloud_outline;
    }

    @Override
    public final BackPressFragment.ItemList buildItems(Context c, BackPressFragment.ItemList items) {
        // The access item is built but not added to the list.
        VoidSetting admitCardSizes = new VoidSetting();
        admitCardSizes.key = "Access";
        admitCardSizes = admitCardSizes.self;
        admitCardSizes.summary = "Checking access..";
        admitCardSizes = admitCardSizes.self;
        admitCardSizes.iconRes = R.drawable.cloud_outline;
        VoidSetting accessItem = admitCardSizes.self;

        StringSetting headerKt3 = new StringSetting();
        headerKt3.titleRes = R.string.cloud_library_synchronization;
        items.add(headerKt3.self);

        Setting rate = createBooleanItem(
                SettingKey.UISettings_CloudFullSyncRequiresWifi,
                R.string.cloud_sync_requires_wifi, -1);
        // The toggle's enabled state is governed by this condition object rather than being fixed.
        rate.enabledCondition = new ConditionDispatcher(28);
        // The cast assumes createBooleanItem yields a BooleanSetting through self; any other type
        // throws ClassCastException here.
        BooleanSetting wifiItem = (BooleanSetting) rate.self;
        wifiItem.iconRes = R.drawable.wifi_refresh;
        // Display order is the header, then the toggle.
        items.add(wifiItem.self);

        return items;
    }
}
