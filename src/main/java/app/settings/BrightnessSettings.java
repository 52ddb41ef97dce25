/*
 * Reads the display and burn-in group from the settings object passed to loadSettings: both
 * brightness levels, the burn-in shift switch and size, the ambient anti-aliasing override and the
 * watch type. Integers come through the inherited getInt by SettingKey, while booleans and strings
 * are fetched by key name together with a PrefsUtil default. The watch type arrives as JSON text
 * and is turned into a DisplayConfig.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import app.forecast.DisplayConfig;
import app.forecast.PrefsUtil;
import watchface.settings.SettingKey;

public final class BrightnessSettings extends AppServices
{
    public boolean burnInShifting;
    public float burnInShiftSize;
    public boolean enforceDisableAntiAliasingInAmbient;
    public int iBrightness;
    public int aBrightness;


    public DisplayConfig watchType;

    @Override
    public final void loadSettings(Context context, Object settingsRef)
    {
        iBrightness = getInt(context, settingsRef,
                                 SettingKey.UISettings_IBrightness);

        aBrightness = getInt(context, settingsRef,
                SettingKey.UISettings_ABrightness);

        burnInShifting = getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_BurnInShifting),
                "UISettings_BurnInShifting", settingsRef);

        // The int that getInt returns widens into the float field, so a stored 10 becomes 10.0f.
        burnInShiftSize = getInt(context, settingsRef,
                                 SettingKey.UISettings_BurnInShiftSize);

        enforceDisableAntiAliasingInAmbient = getBoolean(PrefsUtil.getDefaultBoolean(
                SettingKey.UISettings_EnforceDisableAntiAliasingInAmbient),
                                                            "UISettings_EnforceDisableAntiAliasingInAmbient",
                                                            settingsRef);

        String watchTypeSettings = getString(settingsRef,
                "UISettings_WatchType",
                PrefsUtil.getDefaultString(SettingKey.UISettings_WatchType));


        // The config is reset on every load, so a value that is null, "Unknown" or unparsable
        // leaves a fresh default config rather than the one from the previous load.
        this.watchType = new DisplayConfig();

        if (watchTypeSettings != null && !watchTypeSettings.contentEquals(
                "Unknown"))
        {
            JSONObject json;
            try
            {
                json = new JSONObject(watchTypeSettings);
                // This assignment runs only after fromJson returns, so a JSONException thrown
                // anywhere in this block leaves the fresh default in place.
                this.watchType = DisplayConfig.fromJson(json);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

}
