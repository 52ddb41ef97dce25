/*
 * Loads the weather group: temperature, wind and rain units, the weather source and the cycling
 * switch. Each of the four enum fields is read as a 1-based int and shifted down by one to index
 * its lookup array, so a stored 1 picks entry 0.
 */
package app.settings;

import app.ui.enums.FontStyles;
import app.ui.enums.SizeStyles;
import app.ui.enums.PositionStyles;
import app.ui.enums.EffectStyles;
import app.ui.enums.TemperatureUnit;
import app.ui.enums.PrecipitationUnit;
import app.ui.enums.CloudStatusView;
import app.ui.enums.RainSpeedUnit;

import android.content.Context;
import android.content.SharedPreferences;

import app.forecast.PrefsUtil;
import watchface.settings.SettingKey;

public final class WeatherSettings extends AppServices
{
    public boolean weatherAllowCyclingBetweenViews;
    public TemperatureUnit weatherMetric;
    public RainSpeedUnit windMetric;
    public PrecipitationUnit rainMetric;
    public CloudStatusView weatherSource;

    @Override
    public final void loadSettings(Context context, Object settingsRef)
    {
        // There is no range check here: a stored 0, or a value above the array's length, throws
        // ArrayIndexOutOfBoundsException and stops the load before the later fields are set.
        weatherMetric = FontStyles.fontValues[getInt(context,
                settingsRef,
                SettingKey.UISettings_WeatherMetric) - 1];


        windMetric = EffectStyles.effectValues[getInt(context,
                settingsRef,
                SettingKey.UISettings_WeatherWindMetric) - 1];

        rainMetric = SizeStyles.sizeValues[getInt(context,
                settingsRef,
                SettingKey.UISettings_WeatherRainMetric) - 1];

        weatherSource = PositionStyles.positionValues[getInt(context,
                settingsRef,
                SettingKey.UISettings_WeatherSource) - 1];


        weatherAllowCyclingBetweenViews = getBoolean(PrefsUtil.getDefaultBoolean(
                SettingKey.UISettings_WeatherAllowCyclingBetweenViews),
                                                        "UISettings_WeatherAllowCyclingBetweenViews",
                                                        settingsRef);
    }
}
