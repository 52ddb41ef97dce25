/*
 * Loads the weather widget's look from preferences or a preset's settings map: background, font
 * package, font and style slots, and five color entries.
 */
package widget.settings;

import app.ui.enums.BezelSlots;
import app.ui.enums.BezelStyle;
import app.ui.enums.CrownSlots;
import app.ui.enums.CrownStyle;

import android.content.Context;

import app.shape.WatchFaceDocument;

import org.json.JSONException;

import app.forecast.PrefsUtil;
import watchface.settings.WatchSetting;
import font.loader.Palette;
import static widget.settings.BackgroundLoader.loadBackground;

public final class WeatherSettings extends BaseSettings {

    public WatchFaceDocument background;

    public Palette fontPackage;

    public SettingEntry colorOne;

    public SettingEntry colorTwo;

    public SettingEntry colorThree;

    public SettingEntry colorFour;

    public SettingEntry colorFive;

    public BezelStyle font;

    public CrownStyle fontStyle;

    public SettingEntry[] colorEntries;

    @Override
    public final void load(Context context, Object data) {
        background = loadBackground(context, data, WatchSetting.CustomWeatherBackground, background);

        try {
            // A malformed font package aborts the load as an unchecked exception, so font, style
            // and colors keep their earlier values.
            fontPackage = Palette.fromJson(getString(data, WatchSetting.WeatherFontPackage));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Stored integers map to font and style slots.
        font = BezelSlots.fromIndex(PrefsUtil.getInt(context, data, WatchSetting.WeatherFont));

        fontStyle = CrownSlots.fromIndex(PrefsUtil.getInt(context, data, WatchSetting.WeatherFontStyle));

        // colorEntries must be set before load; each entry reads the int under its own key.
        for (SettingEntry entry : colorEntries) {
            entry.value = PrefsUtil.getInt(context, data, entry.key);
        }
    }
}
