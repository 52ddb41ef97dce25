/*
 * Applies a library preset to either the widget or the main preferences, then records which preset
 * is active. PresetResult carries the choice, and the fields that are set decide which branch
 * runs. Any exception, including a failed decode, ends in a short toast instead of propagating.
 */
package com.mitazo.wristwear.pujieblack.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.Map;

import app.util.DateUtils;
import app.ui.enums.AlignmentStyle;
import app.ui.enums.ConfigSection;
import app.ui.enums.ThemeNames;
import app.forecast.ImageCodec;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.preset.PresetManager;

public final class PresetApplier {
    public static void applyPreset(Context context, final PresetApplier.PresetResult result, boolean isWidget) {
        SharedPreferences prefsStore = PrefsProvider.INSTANCE.getWidgetOrMainPrefs(context, isWidget);
        try {
            // A system preset type wins over any name or data.
            if (result.presetType != null) {
                PrefsUtil.applyConfig(context, prefsStore, result.presetType);
                DateUtils.recordPreset(context, ThemeNames.styleName(result.presetType),
                        AlignmentStyle.SystemPreset);
            } else if (result.presetName != null && result.presetData == null) {
                PresetManager.importPreset(prefsStore, result.presetName, result.isWidget);

                final boolean isCurrentDefault = isWidget == result.isWidget;
                DateUtils.recordPreset(context, isCurrentDefault ? result.presetName : "",
                        AlignmentStyle.UserPreset);
            } else if (result.presetData != null) {
                // Inline data, such as the text delivered by LoadPresetCallback, is decoded into a
                // map and written to the store. A null map throws, so the toast is shown.
                final Map<String, Object> current = ImageCodec.decode(null, result.presetData, true);
                boolean done = false;
                if (current != null) {
                    ImageCodec.applyToPreferences(current, prefsStore);
                    current.clear();
                    done = true;
                }
                if (!done) {
                    throw new Exception("Failed");
                } else if (result.presetName != null) {
                    DateUtils.recordPreset(context, result.presetName, AlignmentStyle.UserPreset);
                }
            }
            // The flag is true only for a named preset whose widget flag matches the target, for
            // example a widget preset applied to the widget store.
            DateUtils.setPresetFlag(context, (result.presetName != null) && (result.isWidget == isWidget));
        } catch (Exception e) {
            Toast.makeText(context, "Failed to apply preset", Toast.LENGTH_SHORT).show();
        }
    }

    public static final class PresetResult {
        public boolean isWidget;
        public ConfigSection presetType;
        public String presetName;
        public String presetData;
        public boolean unusedFlag;

        public static PresetResult fromIntent(Intent data) {
            final PresetResult result = new PresetResult();
            result.presetName = data.getStringExtra("LIBRARY_RESULT_PRESET_NAME");
            result.isWidget = data.getBooleanExtra("LIBRARY_RESULT_IS_WIDGET", false);
            int presetType = data.getIntExtra("LIBRARY_RESULT_PRESET_TYPE", 0);
            // Stored one-based so that 0 means "no system preset"
            if (presetType > 0) {
                // Example: a stored value of 1 selects themeStyles[0].
                result.presetType = ThemeNames.themeStyles[presetType - 1];
            }
            return result;
        }
    }
}
