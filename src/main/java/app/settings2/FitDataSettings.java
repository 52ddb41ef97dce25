/*
 * Builds the "Fit data" settings page as a flat list of rows. Each section is a StringSetting
 * header followed by its rows, and rows show in the order they are added to items. Enum and
 * boolean rows come from the inherited enumSetting and createBooleanItem helpers and are tied to
 * SettingKey entries. The two goal rows are FloatSetting instances set up by hand and seeded from
 * stored integer preferences. The page's title, description and icon are what
 * SettingsFragment.createItem copies onto the row that opens this page.
 */
package app.settings2;

import android.content.Context;

import app.MultiCallback;
import app.forecast.PrefsUtil;
import app.listeners.CallbackDispatcher2;
import app.onboarding.DispatchingCallback;
import app.wear.face.render.options.StepsUpdateFrequency;
import app.ui.enums.ActivityType;
import app.ui.items.FloatSetting;
import app.ui.items.Setting;
import app.ui.items.SettingAdapter;
import app.ui.items.StringSetting;
import app.ui.items.VoidSetting;

import com.mitazo.wristwear.pujieblack.R;



import settings.BackPressFragment;

import watchface.settings.SettingKey;

public class FitDataSettings extends BackPressFragment {
    @Override
    public final String getTitle() {
        return "Fit data";
    }

    @Override
    public final String getDescription() {
        return "Connect to fitness data provider, displayed statistics, goals";
    }

    @Override
    public final int getIconRes() {
        return R.drawable.heart;
    }

    /**
     * Only appends to the list it is given and returns that same list, so rows already in items
     * stay ahead of this page's rows.
     */
    @Override
    public final ItemList buildItems(Context context, ItemList items) {
        Setting providerHeader = new StringSetting();
        providerHeader.titleRes = R.string.system_fit_provider;
        items.add(providerHeader.self);
        Setting authentication = new VoidSetting();
        authentication.iconRes = R.drawable.walk;
        // The row is configured through authenticationItem and then reassigned to authentication
        // from its self field. Later settings and the add call therefore go through whatever self
        // returns.
        VoidSetting authenticationItem = (VoidSetting) authentication.self;
        authenticationItem.binder = new app.listeners.MultiCallback(this, 25);
        authenticationItem.titleRes = R.string.system_google_fit_authentication;
        authentication = (VoidSetting) authenticationItem.self;
        authentication.formatter = new TaggedCallbackAdapter(this, 1);
        items.add(authentication.self);
        Setting updatingHeader = new StringSetting();
        updatingHeader.titleRes = R.string.system_fit_updating;
        items.add(updatingHeader.self);
        // The choices passed are StepsUpdateFrequency.values(), so a constant added to that enum
        // reaches this row without touching this page. The description slot is -1 here, while most
        // boolean rows on these pages pass a string resource.
        Setting updateFrequency = enumSetting(context, SettingKey.UISettings_DailyStepsUpdateFrequency,
                R.string.steps_update_frequency, -1, StepsUpdateFrequency.values(), new SettingsCallbacks(18),
                new CallbackDispatcher2(this, 24));
        updateFrequency.iconRes = R.drawable.fit_update;
        items.add(updateFrequency.self);
        Setting continuousHeartRate = createBooleanItem(SettingKey.UISettings_AllowContinuousHR,
                R.string.fit_allow_continuous_heart_rate, R.string.fit_allow_continuous_heart_rate_description);
        continuousHeartRate.iconRes = R.drawable.heart_pulse;
        items.add(continuousHeartRate.self);
        Setting statisticsHeader = new StringSetting();
        statisticsHeader.titleRes = R.string.system_statistics;
        items.add(statisticsHeader.self);
        // Uses the same pattern with every ActivityType constant. It pairs SettingAdapter(6) with
        // SettingsCallbacks(19), where the frequency row uses a CallbackDispatcher2.
        Setting displayedStatistics = enumSetting(context, SettingKey.UISettings_GoogleFitDisplayedStatistics,
                R.string.calendar_displayed_statistics, -1, ActivityType.values(), new SettingsCallbacks(19),
                new SettingAdapter(6));
        displayedStatistics.iconRes = R.drawable.poll;
        items.add(displayedStatistics.self);
        Setting overrideStatistics = createBooleanItem(SettingKey.UISettings_GoogleFitOverrideDisplayedStatistics,
                R.string.fit_override, R.string.fit_override_sub);
        overrideStatistics.iconRes = R.drawable.poll;
        items.add(overrideStatistics.self);
        Setting cycleViews = createBooleanItem(SettingKey.UISettings_GoogleFitAllowCyclingBetweenViews,
                R.string.fit_allow_cyling_between_views, R.string.fit_allow_cyling_between_views_sub);
        cycleViews.iconRes = R.drawable.unfold_more_vertical;
        items.add(cycleViews.self);
        Setting goalsHeader = new StringSetting();
        goalsHeader.titleRes = R.string.fit_goals;
        items.add(goalsHeader.self);
        // Step goal row: precision 0 with a step of 1.0F and a minimum of 0.0F; no maximum is set.
        FloatSetting stepGoal = new FloatSetting(new SettingsCallbacks(this, 20), new DispatchingCallback(10, this, context));
        stepGoal.precision = 0;
        stepGoal.titleRes = R.string.fit_step_goal;
        stepGoal = (FloatSetting) stepGoal.self;
        stepGoal.minValue = 0.0F;
        stepGoal.tracking = true;
        stepGoal.step = 1.0F;
        // The value is read once, while the list is built, so a preference change made elsewhere
        // is not shown until the list is rebuilt. The int is widened to float; for example, a
        // stored 8000 becomes 8000.0F. Ints above 16,777,216 are not all exact as floats.
        stepGoal.value = (float) PrefsUtil.getInt(context, SettingKey.UISettings_GoogleFitStepsGoal);
        Setting stepGoalItem = (FloatSetting) stepGoal.self;
        stepGoalItem.iconRes = R.drawable.flag;
        items.add(stepGoalItem.self);
        // Activity goal mirrors the step goal, but its two constructor callbacks are a
        // MultiCallback and a SettingsCallbacks, not a SettingsCallbacks and a
        // DispatchingCallback.
        FloatSetting activityGoal = new FloatSetting(new MultiCallback(this, 26), new SettingsCallbacks(this, 21));
        activityGoal.precision = 0;
        activityGoal.titleRes = R.string.fit_activity_goal;
        activityGoal = (FloatSetting) activityGoal.self;
        activityGoal.minValue = 0.0F;
        activityGoal.tracking = true;
        activityGoal.step = 1.0F;
        activityGoal.value = (float) PrefsUtil.getInt(context, SettingKey.UISettings_GoogleFitActivityGoal);
        Setting activityGoalItem = (FloatSetting) activityGoal.self;
        activityGoalItem.iconRes = R.drawable.flag;
        items.add(activityGoalItem.self);
        Setting configureHeader = new StringSetting();
        configureHeader.titleRes = R.string.configure;
        items.add(configureHeader.self);
        // Last row of the page; it passes -1 for the description, like the update-frequency row.
        Setting chartOnChin = createBooleanItem(SettingKey.UISettings_GoogleFitChartOnChin, R.string.fit_chart_on_chin, -1);
        chartOnChin.iconRes = R.drawable.ic_watch_settings;
        items.add(chartOnChin.self);
        return items;
    }
}
