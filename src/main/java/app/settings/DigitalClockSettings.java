/*
 * Loads the digital clock type: a 1-based int from the settings is shifted down by one to index a
 * lookup array, so a stored 2 picks entry 1.
 */
package app.settings;

import app.ui.enums.ColorPalettes;
import app.ui.enums.TimeFormat;

import android.content.Context;
import android.content.SharedPreferences;

import watchface.settings.SettingKey;

public final class DigitalClockSettings extends AppServices
{
    public TimeFormat clockType;

    @Override
    public final void loadSettings(Context context, Object settingsRef)
    {
        clockType = ColorPalettes.paletteValues[getInt(context,
                settingsRef,
                SettingKey.UISettings_DigitalClockType) - 1];

    }
}
