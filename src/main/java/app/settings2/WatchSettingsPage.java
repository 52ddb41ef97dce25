/*
 * Builds the watch settings screen and offers a static way to push the stored settings to the
 * watch. buildItems appends, in display order, a screen section with anti-aliasing, ambient
 * brightness, burn-in shifting and shift-size rows, then a second section with screen-on time,
 * three status-bar toggles and the status-bar position. Both sliders take their starting value
 * from stored integer preferences. applyWatchSettings gathers the widget or main, UI and data
 * preference stores plus the sync manager and hands them to a background sync task.
 */
package app.settings2;

import app.forecast.SettingsSyncTask;

import android.os.AsyncTask;

import settings.BackPressFragment;

import android.content.Context;

import app.async.WearSyncManager;
import app.cloud.actions.ActionHandler;
import app.easing.ui.DispatchAdapter;
import app.easing.ui.MultiRoleHelper;
import app.easing.ui.TaggedCallbacks;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.listeners.CallbackDispatcher2;
import app.listeners.CallbackDispatcher3;
import app.listeners.MultiCallback;
import app.wear.face.render.options.ScreenOnTime;
import app.wear.face.render.options.ScreenPosition;
import app.ui.items.FloatSetting;
import app.ui.items.StringSetting;

import com.mitazo.wristwear.pujieblack.R;

import watchface.settings.SettingKey;

public class WatchSettingsPage extends BackPressFragment {
	@Override
	public final String getTitle() {
		return "Watch settings";
	}

	@Override
	public final String getDescription() {
		return "Screen on time, unread count, notification dot, status bar";
	}

	@Override
	public final int getIconRes() {
		return R.drawable.ic_watch_settings;
	}

	@Override
	public final ItemList buildItems(final Context context, ItemList result) {
		result.add(new StringSetting()
				.setTitle(R.string.Screen)
				.self);

		result.add(createBooleanItem(SettingKey.UISettings_EnforceDisableAntiAliasingInAmbient, R.string.system_low_bit_disable_anti_aliasing, -1)
				.setIcon(R.drawable.anti_aliasing)
				.self);

		// A whole-number slider from 0 to 100 in steps of 1; the stored int is cast to float
		// because the slider holds a float value.
		result.add(new FloatSetting(new CallbackDispatcher2(this, 27), new CallbackDispatcher3(12, this, context))
				.setDecimalPlaces(0)
				.setTitle(R.string.system_ambient_brightness)
				.setSummary(R.string.system_ambient_brightness_sub)
				.setRange(0, 100, 1)
				.setIcon(R.drawable.brightness_auto)
				.setValue((float)PrefsUtil.getInt(context, SettingKey.UISettings_ABrightness))
				.self);

		result.add(createBooleanItem(SettingKey.UISettings_BurnInShifting, R.string.system_apply_burn_in_shifting, -1)
				.setIcon(R.drawable.fire)
				.self);
		// The range starts at 1 rather than 0, so a shift size of zero cannot be picked on this
		// slider.
		result.add(new FloatSetting(new MultiCallback(this, 27), new ActionHandler(9, this, context))
				.setDecimalPlaces(0)
				.setTitle(R.string.system_burn_in_shift)
				.setSummary(R.string.system_burn_in_shift_desc)
				.setRange(1, 100, 1)
				.setIcon(R.drawable.move_all)
				.setValue((float)PrefsUtil.getInt(context, SettingKey.UISettings_BurnInShiftSize))
				.self);

		result.add(new StringSetting().setTitle(R.string.wearos2)
				.self);

		// Options come from ScreenOnTime.values(), so adding an enum constant adds a choice
		// automatically.
		result.add(enumSetting(context, SettingKey.UISettings_ScreenOnTime, R.string.screen_on_time, -1, ScreenOnTime.values(), new SettingsCallbacks(12), new SettingsCallbacks(11))
				.setIcon(R.drawable.timer_outline)
				.self);
		result.add(createBooleanItem(SettingKey.UISettings_WatchFaceUIStatusBarShowUnreadCounter, R.string.system_status_bar_show_unread, -1)
				.setIcon(R.drawable.counter)
				.self);
		result.add(createBooleanItem(SettingKey.UISettings_WatchFaceUIHideNotificationDot, R.string.system_hide_notification_dot, -1)
				.setIcon(R.drawable.message_badge_outline)
				.self);
		result.add(createBooleanItem(SettingKey.UISettings_WatchFaceUIHideStatusBar, R.string.system_status_bar_hide, -1)
				.setIcon(R.drawable.status_bar)
				.self);
		// Choices are every ScreenPosition constant, so a new constant becomes a new option here.
		result.add(enumSetting(context, SettingKey.UISettings_WatchFaceUIStatusBarPosition, R.string.system_status_bar_position, -1, ScreenPosition.values(), new SettingsCallbacks(14), new OptionHelper(2))
				.setIcon(R.drawable.status_bar_move)
				.self);

		return result;
	}

	public static void applyWatchSettings(Context context) {
		try {
			PrefsProvider instance = PrefsProvider.INSTANCE;
			// AsyncTask.execute queues the task on the default serial executor, so this returns
			// before syncing; the false passed to getWidgetOrMainPrefs and the four trailing flags
			// are fixed for every call.
			AsyncTask.execute(new SettingsSyncTask(context, instance.getWidgetOrMainPrefs(context, false), instance.getUiPrefs(context), instance.getDataPrefs(context), WearSyncManager.getInstance(context), true, true, false, false));
		}
		catch (Exception err) {
			err.printStackTrace();
		}
	}
}
