package app.settings2;

import android.content.SharedPreferences;
import android.view.View;

import app.dialog.DialogBuilder;
import app.drawing.NavigationHelper;
import app.forecast.PrefsUtil;
import app.forecast.RefreshListener;
import app.ui.enums.ActivityType;
import app.ui.enums.CalendarEventsType;
import app.ui.enums.PrecipitationUnit;
import app.ui.enums.RainSpeedUnit;
import app.ui.items.EnumSetting;
import app.ui.items.Setting;
import app.ui.items.VoidSetting;
import app.wear.face.render.options.ScreenOnTime;
import app.wear.face.render.options.ScreenOnTimeUtil;
import app.wear.face.render.options.ScreenPositionUtil;
import app.wear.face.render.options.StepsFrequencyUtil;
import watchface.settings.SettingKey;
import settings.BackPressFragment;

/**
 * Small callbacks of the settings pages and the backup dialogs; the kind picks the case
 * (8 troubleshooting row binder, 9/10 weather unit lookups, 11/12 screen-on time label and lookup,
 * 14 status bar position lookup, 16/17 calendar events lookup and label, 18/19 steps frequency and
 * activity lookups, 20/21 step goal setter and activity goal getter of the fit page, 26
 * finished-dialog result).
 */
public final class SettingsCallbacks implements BackPressFragment.Formatter, VoidSetting.Binder2,
        DialogBuilder.ResultCallback<Void>, EnumSetting.Labeler, Setting.Setter<Float>, Setting.Getter<Float> {
    public final int kind;
    /** The page whose preferences a goal is read from and written to (kinds 20 and 21). */
    public final BackPressFragment page;

    public SettingsCallbacks(int kind) {
        this(null, kind);
    }

    public SettingsCallbacks(BackPressFragment page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    /** Kinds 9, 10, 12 and 14: wind unit, rain unit, screen-on time, status bar position; 1-based. */
    @Override
    public Enum enumAt(int i) {
        switch (kind) {
            case 9:
                return RainSpeedUnit.values()[i - 1];
            case 12:
                return ScreenOnTimeUtil.items[i - 1];
            case 14:
                return ScreenPositionUtil.items[i - 1];
            case 16:
                return CalendarEventsType.values()[i - 1];
            case 18:
                return StepsFrequencyUtil.items[i - 1];
            case 19:
                return ActivityType.values()[i - 1];
            default:
                return PrecipitationUnit.values()[i - 1];
        }
    }

    /** Kind 11: a screen-on time in seconds ("Default" leaves it to the watch); kind 17: the name. */
    @Override
    public String label(Enum e) {
        if (kind != 11) {
            return e.name();
        }
        long ms = ScreenOnTimeUtil.durationMs((ScreenOnTime) e);
        return ms == 0 ? e.name() : (ms / 1000) + " s";
    }

    /** Kind 8: a tap on the row opens the Play Store listing on the watch. */
    @Override
    public void bind(View view, RefreshListener listener) {
        NavigationHelper.openStoreOnWatch(view.getContext());
    }

    /** Kind 20: the daily step goal, stored as a whole number. */
    @Override
    public void set(Float goal) {
        page.getPreferences().edit().putInt("UISettings_GoogleFitStepsGoal", goal.intValue()).apply();
    }

    /** Kind 21: the daily activity goal (minutes), or its default. */
    @Override
    public Float get() {
        SharedPreferences prefs = page.getPreferences();
        return (float) prefs.getInt("UISettings_GoogleFitActivityGoal",
                PrefsUtil.getDefaultInt(page.getContext(), SettingKey.UISettings_GoogleFitActivityGoal));
    }

    /** Kind 26: nothing is left to do when a "finished" message is closed. */
    @Override
    public void onResult(Void result) {
    }
}
