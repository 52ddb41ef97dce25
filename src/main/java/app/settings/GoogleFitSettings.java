/*
 * Loads the fitness group: switches for cycling between views, overriding the shown statistic and
 * drawing the chart on the chin, then the statistic to display and the steps and activity goals.
 * Booleans are fetched by key name with a PrefsUtil default, and ints come through getInt by
 * SettingKey.
 */
package app.settings;

import app.ui.enums.ActivityType;
import app.ui.enums.ShadowStyles;

import android.content.Context;
import android.content.SharedPreferences;

import watchface.settings.SettingKey;
import app.forecast.PrefsUtil;

public final class GoogleFitSettings extends AppServices
{
    public ActivityType displayedStatistics;
    public int stepsGoal;
    public int activityGoal;
    public boolean allowCyclingBetweenViews;
    public boolean overrideDisplayedStatistics;
    public boolean chartOnChin;

    @Override
    public final void loadSettings(Context context, Object settingsRef)
    {

        allowCyclingBetweenViews = getBoolean(PrefsUtil.getDefaultBoolean(
                SettingKey.UISettings_GoogleFitAllowCyclingBetweenViews),
                                                 "UISettings_GoogleFitAllowCyclingBetweenViews",
                                                 settingsRef);


        overrideDisplayedStatistics = getBoolean(PrefsUtil.getDefaultBoolean(
                SettingKey.UISettings_GoogleFitOverrideDisplayedStatistics),
                                                    "UISettings_GoogleFitOverrideDisplayedStatistics",
                                                    settingsRef);


        chartOnChin = getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_GoogleFitChartOnChin),
                                    "UISettings_GoogleFitChartOnChin", settingsRef);


        int statistics =
                getInt(context, settingsRef,
                                 SettingKey.UISettings_GoogleFitDisplayedStatistics) - 1;

        // Out-of-range indices fall back to entry 0 instead of throwing. A stored 3 gives index 2
        // and that entry when the array is longer than 2. A stored 0 (index -1) or a value past
        // the end gives entry 0. A stored 1 gives index 0, which fails the > 0 test but lands on
        // the same entry.
        if (statistics > 0 && statistics < ShadowStyles.shadowValues.length)
            displayedStatistics = ShadowStyles.shadowValues[statistics];
        else
            displayedStatistics = ShadowStyles.shadowValues[0];


        stepsGoal = getInt(context, settingsRef,
                                SettingKey.UISettings_GoogleFitStepsGoal);

        activityGoal = getInt(context, settingsRef,
                                  SettingKey.UISettings_GoogleFitActivityGoal);
    }
}
