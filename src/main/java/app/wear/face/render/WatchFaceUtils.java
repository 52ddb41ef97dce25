package app.wear.face.render;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.SparseArray;

import app.wear.face.render.config.FaceConfig;
import app.wear.face.render.options.Theme;
import app.wear.face.service.WatchFaceHelper;
import watchface.settings.SettingKey;
import watchface.settings.WatchSetting;

/**
 * Reads and writes the watch's settings and loads them into the face renderer.
 */
public final class WatchFaceUtils {
    public static boolean debug;

    /** The colour settings a theme sets. */
    private static final WatchSetting[] THEME_COLORS = {
            WatchSetting.BackFaceColor, WatchSetting.BackFaceColorDimmed,
            WatchSetting.BackFaceQuarterColor, WatchSetting.BackFaceQuarterColorDimmed,
            WatchSetting.BackFace5SecondsColor, WatchSetting.BackFace5SecondsColorDimmed,
            WatchSetting.AnalogHoursColor, WatchSetting.AnalogHoursColorDimmed,
            WatchSetting.AnalogMinutesColor, WatchSetting.AnalogMinutesColorDimmed,
            WatchSetting.AnalogSecondsColor, WatchSetting.SetDigitalClockColor,
            WatchSetting.SetDigitalClockColorDimmed, WatchSetting.IndicatorBackColor,
            WatchSetting.IndicatorForeColor, WatchSetting.NotificationDotColor};

    /** Logs where it is called from while debugging. */
    public static void trace() {
        if (debug) {
            Log.d("PJB", String.valueOf(Thread.currentThread().getStackTrace()[3]));
        }
    }

    public static void logException(Exception e, String tag, String message) {
        Log.e(tag, message, e);
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static boolean getUiBoolean(SharedPreferences prefs, SettingKey key) {
        return prefs.getBoolean(key.toString(), (Boolean) key.defaultValue);
    }

    public static int getUiInt(SharedPreferences prefs, SettingKey key) {
        return prefs.getInt(key.toString(), (Integer) key.defaultValue);
    }

    public static int getFaceColor(Context context, SharedPreferences prefs, WatchSetting setting) {
        return prefs.getInt(setting.toString(), Theme.BrownStone.colorFor(setting));
    }

    /** The hands stay on in ambient unless switched off; other switches are off until set. */
    public static boolean getFaceBoolean(SharedPreferences prefs, WatchSetting setting) {
        boolean def = setting == WatchSetting.DimShowAnalogHours || setting == WatchSetting.DimShowAnalogMinutes;
        return prefs.getBoolean(setting.toString(), def);
    }

    /** Writes the theme's colours into the face settings; commit writes them at once. */
    public static void applyTheme(Context context, SharedPreferences facePrefs, Theme theme, boolean commit) {
        SharedPreferences.Editor editor = facePrefs.edit();
        for (WatchSetting setting : THEME_COLORS) {
            editor.putInt(setting.toString(), theme.colorFor(setting));
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Loads the face settings into a new FaceConfig for the renderer. Low-bit ambient screens get
     * the reduced ambient face.
     */
    public static void loadSettings(Context context, SharedPreferences facePrefs, SharedPreferences appPrefs,
            SharedPreferences uiPrefs, ComplicationCallbacks renderer, boolean widget, Runnable onLoaded,
            Runnable onFailed, boolean lowBitAmbient, boolean overrideCache, boolean overrideVideoDecoder,
            boolean overrideMuzei) {
        try {
            FaceConfig config = new FaceConfig();
            config.reducedAmbient = lowBitAmbient;
            config.vibrateOnTap = getUiBoolean(uiPrefs, SettingKey.UISettings_VibrateOnTap);
            config.backColor = getFaceColor(context, facePrefs, WatchSetting.BackFaceColor);
            config.backColorDimmed = getFaceColor(context, facePrefs, WatchSetting.BackFaceColorDimmed);
            config.quarterColor = getFaceColor(context, facePrefs, WatchSetting.BackFaceQuarterColor);
            config.quarterColorDimmed = getFaceColor(context, facePrefs, WatchSetting.BackFaceQuarterColorDimmed);
            config.fiveSecondsColor = getFaceColor(context, facePrefs, WatchSetting.BackFace5SecondsColor);
            config.fiveSecondsColorDimmed = getFaceColor(context, facePrefs, WatchSetting.BackFace5SecondsColorDimmed);
            config.hoursColor = getFaceColor(context, facePrefs, WatchSetting.AnalogHoursColor);
            config.hoursColorDimmed = getFaceColor(context, facePrefs, WatchSetting.AnalogHoursColorDimmed);
            config.minutesColor = getFaceColor(context, facePrefs, WatchSetting.AnalogMinutesColor);
            config.minutesColorDimmed = getFaceColor(context, facePrefs, WatchSetting.AnalogMinutesColorDimmed);
            config.secondsColor = getFaceColor(context, facePrefs, WatchSetting.AnalogSecondsColor);
            config.digitalColor = getFaceColor(context, facePrefs, WatchSetting.SetDigitalClockColor);
            config.digitalColorDimmed = getFaceColor(context, facePrefs, WatchSetting.SetDigitalClockColorDimmed);
            config.indicatorBackColor = getFaceColor(context, facePrefs, WatchSetting.IndicatorBackColor);
            config.indicatorForeColor = getFaceColor(context, facePrefs, WatchSetting.IndicatorForeColor);
            config.showDigitalClock = getFaceBoolean(facePrefs, WatchSetting.ShowDigitalClock);
            config.digital24h = getFaceBoolean(facePrefs, WatchSetting.ShowDigital24hrClock);
            config.dimShowDigitalClock = getFaceBoolean(facePrefs, WatchSetting.DimShowDigitalClock);
            config.dimShowHours = getFaceBoolean(facePrefs, WatchSetting.DimShowAnalogHours);
            config.dimShowMinutes = getFaceBoolean(facePrefs, WatchSetting.DimShowAnalogMinutes);
            FaceConfig old = renderer.config;
            if (old != null) {
                config.burnInProtection = old.burnInProtection;
                config.shortPeekCards = old.shortPeekCards;
            }
            renderer.lowBitAmbient = lowBitAmbient;
            renderer.config = config;
            if (onLoaded != null) {
                onLoaded.run();
            }
        } catch (RuntimeException e) {
            logException(e, "WatchFaceUtils", "Failed to load settings");
            if (onFailed != null) {
                onFailed.run();
            }
        }
    }

    /** Drops the data of slots the user switched off, then redraws. */
    public static void updateComplications(Context context, ComplicationCallbacks renderer) {
        SparseArray<ComplicationEntry> data = FaceConfig.complicationData;
        for (int i = data.size() - 1; i >= 0; i--) {
            if (!WatchFaceHelper.isComplicationEnabled(context, data.keyAt(i))) {
                data.removeAt(i);
            }
        }
        if (renderer != null) {
            renderer.refresh(false);
        }
    }
}
