/*
 * Loads the calendar widget's look from preferences or a preset's settings map: background, font
 * package, colors, display flags, font choices and two radii. Each load call reassigns every
 * field.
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

public final class CalendarSettings extends BaseSettings {

    public WatchFaceDocument background;

    public Palette fontPackage;
    public SettingEntry colorOne;
    public SettingEntry colorTwo;
    public SettingEntry colorThree;
    public SettingEntry colorFour;
    public SettingEntry colorFive;

    public boolean showCircles;
    public boolean showItemTiming;
    public boolean showItemLocation;
    public boolean showCenterRing;

    public BezelStyle font;
    public CrownStyle fontStyle;

    public SettingEntry[] colorEntries;

    public float radius;
    public float radiusInInteractive;

    @Override
    public final void load(Context context, Object data) {
        background = loadBackground(context, data, WatchSetting.CustomCalendarBackground, background);

        try {
            // The font package is stored as JSON text. A parse failure is rethrown unchecked, so a
            // malformed value stops the whole load.
            fontPackage = Palette.fromJson(getString(data, WatchSetting.CalendarFontPackage));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // colorEntries must be set before load is called, as looping over a null array throws;
        // each entry reads its own key.
        for (SettingEntry entry : colorEntries) {
            entry.value = PrefsUtil.getInt(context, data, entry.key);
        }

        // Each flag gets the default PrefsUtil gives for its setting as the fallback.
        showCircles = getBoolean(PrefsUtil.getDefaultBoolean(WatchSetting.CalendarShowCirclesOnInteractive), "CalendarShowCirclesOnInteractive", data);

        showItemTiming = getBoolean(PrefsUtil.getDefaultBoolean(WatchSetting.CalendarShowItemTiming), "CalendarShowItemTiming", data);

        showItemLocation = getBoolean(PrefsUtil.getDefaultBoolean(WatchSetting.CalendarShowItemLocation), "CalendarShowItemLocation", data);

        showCenterRing = getBoolean(PrefsUtil.getDefaultBoolean(WatchSetting.ShowCalendarCenterRingInInteractive), "ShowCalendarCenterRingInInteractive", data);

        // Stored integers become enum slots for the font and its style.
        font = BezelSlots.fromIndex(PrefsUtil.getInt(context, data, WatchSetting.CalendarFont));

        fontStyle = CrownSlots.fromIndex(PrefsUtil.getInt(context, data, WatchSetting.CalendarFontStyle));

        // Stored radii are scaled over the full int range
        radius = (float) PrefsUtil.getInt(context, data, WatchSetting.CalendarRadius) / Integer.MAX_VALUE;
        // For example, a stored 1073741823, half of Integer.MAX_VALUE, gives a radius of about
        // 0.5; the division is done in float.
        radiusInInteractive = (float) PrefsUtil.getInt(context, data, WatchSetting.CalendarRadiusInInteractive) / Integer.MAX_VALUE;
    }
}
