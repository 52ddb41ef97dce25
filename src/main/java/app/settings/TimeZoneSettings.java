/*
 * Loads the time zone group: the ignore-DST switch plus three zone identifiers and three short
 * labels, each string fetched by key name with the PrefsUtil default for the matching SettingKey.
 * Values are stored as read, and nothing here checks that an identifier names a real zone or that
 * a label is non-empty.
 */
package app.settings;

import android.content.Context;

import app.forecast.PrefsUtil;
import watchface.settings.SettingKey;

public final class TimeZoneSettings extends AppServices
{
    public boolean ignoreDst;
    public String timeZone1;
    public String timeZone2;
    public String timeZone3;
    public String timeZone1Label;
    public String timeZone2Label;
    public String timeZone3Label;

    @Override
    public final void loadSettings(Context context, Object settingsRef)
    {
        ignoreDst = getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_IgnoreDst),
                "UISettings_IgnoreDst", settingsRef);


        // These reads replace the constructor's defaults in WatchFaceSettings, such as
        // America/New_York for zone 1, with the values the settings hold.
        timeZone1 = getString(settingsRef,
                "UISettings_TimeZone1",
                PrefsUtil.getDefaultString(SettingKey.UISettings_TimeZone1));

        timeZone2 = getString(settingsRef,
                "UISettings_TimeZone2",
                PrefsUtil.getDefaultString(SettingKey.UISettings_TimeZone2));

        timeZone3 = getString(settingsRef,
                "UISettings_TimeZone3",
                PrefsUtil.getDefaultString(SettingKey.UISettings_TimeZone3));

        timeZone1Label = getString(settingsRef,
                "UISettings_TimeZone1Label",
                PrefsUtil.getDefaultString(SettingKey.UISettings_TimeZone1Label));

        timeZone2Label = getString(settingsRef,
                "UISettings_TimeZone2Label",
                PrefsUtil.getDefaultString(SettingKey.UISettings_TimeZone2Label));

        timeZone3Label = getString(settingsRef,
                "UISettings_TimeZone3Label",
                PrefsUtil.getDefaultString(SettingKey.UISettings_TimeZone3Label));
    }

}
