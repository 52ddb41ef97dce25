/*
 * Loads the tap group: ripple and vibration switches, whether indicator tap actions follow the
 * indicator type, six tap view actions, four indicator actions, six home actions and the parsed
 * default indicator actions. Each action is JSON text that getTapAction turns into a TapAction.
 * Blank or malformed text yields an empty TapAction, so one bad entry does not stop the others.
 * The default indicator actions are parsed with SlotParser, and the code makes sure a parser
 * object exists after the load.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import watchface.settings.SettingKey;
import app.forecast.PrefsUtil;
import app.forecast.SlotParser;
import app.forecast.TapAction;

import org.json.JSONException;
import org.json.JSONObject;

public final class TapSettings extends AppServices
{
    public boolean showTouchMeHereRipples;
    public boolean vibrateOnTap;
    public boolean showTouchRipples;
    public boolean indicatorTapActionsByIndicatorType;

    public SlotParser defaultIndicatorTapActions;

    public TapAction leftIndicatorAction;
    public TapAction middleIndicatorAction;
    public TapAction rightIndicatorAction;
    public TapAction topIndicatorAction;
    public TapAction[] tapViewActions;
    public TapAction homeAction1;
    public TapAction homeAction2;
    public TapAction homeAction3;
    public TapAction homeAction4;
    public TapAction homeAction5;
    public TapAction homeAction6;

    /** The tap action stored under the key; an empty or unreadable value gives no action. */
    static TapAction getTapAction(Object settingsRef, SettingKey key)
    {
        // The stored name comes from toString on the SettingKey, so it must match the constant's
        // text; the PrefsUtil default for the same key is passed along with it.
        String text = getString(settingsRef, key.toString(), PrefsUtil.getDefaultString(key));
        try
        {
            // Null or empty text short-circuits before JSON parsing, so "" gives new TapAction()
            // rather than a JSONException.
            return text == null || text.isEmpty() ? new TapAction() : TapAction.fromJson(new JSONObject(text));
        }
        catch (JSONException e)
        {
            // Malformed JSON, or a JSONException from fromJson, also gives an empty action instead
            // of propagating.
            return new TapAction();
        }
    }

    @Override
    public final void loadSettings(Context context, Object settingsRef)
    {

        showTouchMeHereRipples =
                getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_ShowTouchMeHereRipples),
                             "UISettings_ShowTouchMeHereRipples", settingsRef);


        showTouchRipples = getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_ShowTouchRipples),
                                         "UISettings_ShowTouchRipples", settingsRef);


        vibrateOnTap = getBoolean(PrefsUtil.getDefaultBoolean(SettingKey.UISettings_VibrateOnTap),
                                     "UISettings_VibrateOnTap", settingsRef);


        indicatorTapActionsByIndicatorType = getBoolean(PrefsUtil.getDefaultBoolean(
                SettingKey.UISettings_IndicatorTapActionsByIndicatorType),
                                                           "UISettings_IndicatorTapActionsByIndicatorType",
                                                           settingsRef);

        // These lines write into an existing array, so tapViewActions must already hold at least
        // six slots. The WatchFaceSettings constructor allocates exactly six; a TapSettings built
        // without that array throws NullPointerException here.
        tapViewActions[0] = getTapAction(
                settingsRef,
                SettingKey.UISettings_TapViewAction1);

        tapViewActions[1] = getTapAction(
                settingsRef,
                SettingKey.UISettings_TapViewAction2);

        tapViewActions[2] = getTapAction(
                settingsRef,
                SettingKey.UISettings_TapViewAction3);

        tapViewActions[3] = getTapAction(
                settingsRef,
                SettingKey.UISettings_TapViewAction4);

        tapViewActions[4] = getTapAction(
                settingsRef,
                SettingKey.UISettings_TapViewAction5);

        tapViewActions[5] = getTapAction(
                settingsRef,
                SettingKey.UISettings_TapViewAction6);


        this.leftIndicatorAction = getTapAction(
                settingsRef,
                SettingKey.UISettings_TapViewActionLeftIndicator);

        this.middleIndicatorAction = getTapAction(
                settingsRef,
                SettingKey.UISettings_TapViewActionMiddleIndicator);

        this.rightIndicatorAction = getTapAction(
                settingsRef,
                SettingKey.UISettings_TapViewActionRightIndicator);

        this.topIndicatorAction = getTapAction(
                settingsRef,
                SettingKey.UISettings_TapViewActionTopIndicator);


        this.homeAction1 =
                getTapAction(settingsRef,
                                 SettingKey.UISettings_TapViewActionHome1);

        this.homeAction2 =
                getTapAction(settingsRef,
                                 SettingKey.UISettings_TapViewActionHome2);

        this.homeAction3 =
                getTapAction(settingsRef,
                                 SettingKey.UISettings_TapViewActionHome3);

        this.homeAction4 =
                getTapAction(settingsRef,
                                 SettingKey.UISettings_TapViewActionHome4);

        this.homeAction5 =
                getTapAction(settingsRef,
                                 SettingKey.UISettings_TapViewActionHome5);

        this.homeAction6 =
                getTapAction(settingsRef,
                                 SettingKey.UISettings_TapViewActionHome6);

        // Errors while reading, parsing or writing the default are all caught here and logged
        // through PrefsUtil, so the rest of the load still finishes.
        try
        {
            String tapActionString = getString(
                    settingsRef,
                    "UISettings_DefaultIndicatorTapActions",
                    PrefsUtil.getDefaultString(SettingKey.UISettings_DefaultIndicatorTapActions));

            // An empty string writes the default text back into the settings and keeps the current
            // parser. Otherwise String.hashCode is compared with the parser's hash field: text
            // with an equal hash skips the parse, and when no parser exists yet the text is always
            // parsed.
            if (!"".equals(tapActionString))
            {
                // Parse again only when the stored text has changed
                if (this.defaultIndicatorTapActions == null ||
                        tapActionString.hashCode() != this.defaultIndicatorTapActions.hash)
                    this.defaultIndicatorTapActions =
                            SlotParser.parse(tapActionString);

            }
            else
            {
                SettingsJson.putString(settingsRef,
                                          SettingKey.UISettings_DefaultIndicatorTapActions,
                        PrefsUtil.getDefaultString(SettingKey.UISettings_DefaultIndicatorTapActions));
            }
        }
        catch (Exception e)
        {
            PrefsUtil.logException(e,
                    "Failed to parse the default indicator Tap Actions",
                    "ApplySettingsToWatchFaceDrawer");

        }

        // After every load the parser is non-null. If the parse threw, or the text was empty on a
        // first load, an empty SlotParser fills the field.
        if (this.defaultIndicatorTapActions == null)
            this.defaultIndicatorTapActions = new SlotParser();
    }
}
