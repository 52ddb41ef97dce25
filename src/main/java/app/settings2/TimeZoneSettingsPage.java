/*
 * Builds the time-zone settings screen: a header, three additional time-zone rows made by
 * createTimeZoneItem, and an ignore-DST toggle. Each row pairs a zone key with the key of its
 * label and hands both to a binder and a formatter that also receive this page. Items are appended
 * to the passed list in display order, and that same list is returned.
 */
package app.settings2;

import settings.BackPressFragment;

import android.content.Context;

import app.listeners.MultiTaskCallback;
import app.onboarding.ResultCallback;
import app.ui.items.StringSetting;
import app.ui.items.VoidSetting;

import com.mitazo.wristwear.pujieblack.R;

import watchface.settings.SettingKey;

public class TimeZoneSettingsPage extends BackPressFragment {
	@Override
	public final String getTitle() {
		return "Time zones";
	}

	@Override
	public final String getDescription() {
		return "Select additional timezones";
	}

	@Override
	public final int getIconRes() {
		return R.drawable.web;
	}

	@Override
	public final ItemList buildItems(Context context, ItemList result) {
		result.add(new StringSetting()
				.setTitle(R.string.Time)
				.self);

		// The three rows differ only in zone key, label key and title resource; all three get the
		// web icon after creation.
		result.add(createTimeZoneItem(SettingKey.UISettings_TimeZone1, SettingKey.UISettings_TimeZone1Label, R.string.time_zone_1).setIcon(R.drawable.web).self);
		result.add(createTimeZoneItem(SettingKey.UISettings_TimeZone2, SettingKey.UISettings_TimeZone2Label, R.string.time_zone_2).setIcon(R.drawable.web).self);
		result.add(createTimeZoneItem(SettingKey.UISettings_TimeZone3, SettingKey.UISettings_TimeZone3Label, R.string.time_zone_3).setIcon(R.drawable.web).self);

		result.add(createBooleanItem(SettingKey.UISettings_IgnoreDst, R.string.system_time_ignore_dst, -1)
				.setIcon(R.drawable.sun_clock)
				.self);
		return result;
	}

	/**
	 * The binder is built with mode 6 and the formatter with mode 3, and both receive the same key
	 * pair, so each row's binding and formatting refer to one zone slot.
	 */
	public final VoidSetting createTimeZoneItem(SettingKey key, SettingKey labelKey, int labelRes) {
		return new VoidSetting()
				.setBinder(new MultiTaskCallback(this, key, labelKey, 6))
				.setTitle(labelRes)
				.setFormatter(new ResultCallback(this, key, labelKey, 3))
				.self;
	}
}
