/*
 * Loads the tap drawer's look: a fill style, color entries, and a background built from the fill
 * style and the first two colors.
 */
package widget.settings;

import app.ui.enums.FillStyle;
import app.ui.enums.GradientNames;
import app.ui.enums.TapDrawerNames;

import android.content.Context;
import android.graphics.Color;

import app.shape.WatchFaceDocument;

import app.forecast.PrefsUtil;
import watchface.settings.WatchSetting;
import static widget.settings.BackgroundLoader.loadFilledBackground;

public final class TapViewSettings extends BaseSettings {
    public FillStyle fillStyle;

    public SettingEntry colorOne;

    public SettingEntry colorTwo;

    public SettingEntry colorThree;

    public SettingEntry colorFour;

    public SettingEntry colorFive;

    public WatchFaceDocument background;

    public SettingEntry[] colorEntries;

    public GradientCache radialGradient;
    public GradientCache linearGradient;

    @Override
    public final void load(Context context, Object data) {
        // Stored fill styles start at 1: a stored 1 picks gradientValues[0], and a stored 0 would
        // index -1 and throw.
        fillStyle = GradientNames.gradientValues[PrefsUtil.getInt(context, data, WatchSetting.TapViewBackFillStyle) - 1];

        for (SettingEntry entry : colorEntries) {
            entry.value = PrefsUtil.getInt(context, data, entry.key);
        }

        // The icon color is read here but not kept
        PrefsUtil.getInt(context, data, WatchSetting.TapViewTapIconColor);

        // Reads colorOne.value and colorTwo.value as they stand after the entry loop. The fill
        // style's ordinal picks both the drawer value and its name, and black is the third color.
        background = loadFilledBackground(
                data,
                WatchSetting.CustomTapDrawerBackground,
                TapDrawerNames.tapDrawerValues[fillStyle.ordinal()],
                TapDrawerNames.tapDrawerName(TapDrawerNames.tapDrawerValues[fillStyle.ordinal()]),
                colorOne.value,
                colorTwo.value,
                Color.BLACK,
                background);
    }
}
