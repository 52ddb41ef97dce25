/*
 * Loads the fitness widget's look from preferences or a preset's settings map: background, seven
 * color entries, font package and font choices. Like the calendar and weather loaders, but without
 * flags or radii.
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

public final class FitnessSettings extends BaseSettings {

    public WatchFaceDocument background;

    public Palette fontPackage;
    public SettingEntry colorOne;

    public SettingEntry colorTwo;

    public SettingEntry colorThree;

    public SettingEntry colorFour;

    public SettingEntry colorFive;

    public SettingEntry colorSix;

    public SettingEntry colorSeven;

    public BezelStyle font;
    public CrownStyle fontStyle;

    public SettingEntry[] colorEntries;

    @Override
    public final void load(Context context, Object data) {
        background = loadBackground(context, data, WatchSetting.CustomFitnessBackground, background);

        // colorEntries must be filled in before load; each entry reads the int under its own key.
        for (SettingEntry entry : colorEntries) {
            entry.value = PrefsUtil.getInt(context, data, entry.key);
        }

        try {
            // A JSON parse failure becomes an unchecked exception, ending the load before font and
            // fontStyle are set.
            fontPackage = Palette.fromJson(getString(data, WatchSetting.FitFontPackage));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // Stored indices map to font and style slots.
        font = BezelSlots.fromIndex(PrefsUtil.getInt(context, data, WatchSetting.FitFont));

        fontStyle = CrownSlots.fromIndex(PrefsUtil.getInt(context, data, WatchSetting.FitFontStyle));
    }
}
