/*
 * Loads the animation group: one switch for each transition or view (ambient to regular, regular
 * to ambient, calendar, fitness, weather and tap), plus battery saving mode. Each value is fetched
 * by key name with the PrefsUtil default for the matching SettingKey. The string name and the
 * SettingKey in each call must refer to the same setting, or a value would be paired with the
 * wrong default.
 */
package app.settings;

import watchface.settings.SettingKey;

import android.content.Context;
import android.content.SharedPreferences;

import app.forecast.PrefsUtil;

public final class MiscAnimationSettings extends AppServices
{
    public boolean animAmbientToRegular;
    public boolean animRegularToAmbient;
    public boolean animCalendar;
    public boolean animWeather;
    public boolean animTap;
    public boolean animFit;
    public boolean useBatterySavingMode;

    @Override
    public final void loadSettings(Context context, Object settingsRef)
    {
        // A local alias of settingsRef: the continuous seconds read below uses it and the other
        // reads use settingsRef, so both name the same object.
        Object settings = settingsRef;

        // Continuous seconds is read here, but its value is not kept
        getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_MiscContinuousSeconds), "UISettings_MiscContinuousSeconds",
                     settings);

        // Each assignment replaces the value the WatchFaceSettings constructor set, so after a
        // load these fields hold what getBoolean returns and not the constructor's defaults.
        animAmbientToRegular =
                getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_MiscAnimationsAmbientToRegular),
                             "UISettings_MiscAnimationsAmbientToRegular", settingsRef) ;

        animRegularToAmbient =
                getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_MiscAnimationsRegularToAmbient),
                             "UISettings_MiscAnimationsRegularToAmbient", settingsRef) ;

        animCalendar =
                getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_MiscAnimationsCalendar),
                             "UISettings_MiscAnimationsCalendar", settingsRef) ;
        animFit =

                getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_MiscAnimationsFit),
                             "UISettings_MiscAnimationsFit", settingsRef) ;
        animWeather =

                getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_MiscAnimationsWeather),
                             "UISettings_MiscAnimationsWeather", settingsRef) ;

        animTap =
                getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_MiscAnimationsTap),
                             "UISettings_MiscAnimationsTap", settingsRef) ;

        useBatterySavingMode = getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_UseBatterySavingMode),
                                            "UISettings_UseBatterySavingMode", settingsRef);
    }
}
