package app.wear.face.render.options;

import watchface.settings.WatchSetting;

/**
 * A colour scheme for the face: background, dial lines, hands and indicators.
 */
public enum Theme {
    BrownStone(0xFF2B1D14, 0xFFD7B98E, 0xFF8C6A4A, 0xFFF2E6D0, 0xFFE0592A),
    Night(0xFF000000, 0xFFB0B0B0, 0xFF606060, 0xFFFFFFFF, 0xFF2196F3);

    public final int background;
    public final int lines;
    public final int dimLines;
    public final int hands;
    public final int accent;

    Theme(int background, int lines, int dimLines, int hands, int accent) {
        this.background = background;
        this.lines = lines;
        this.dimLines = dimLines;
        this.hands = hands;
        this.accent = accent;
    }

    /** The theme's colour for a colour setting of the face. */
    public int colorFor(WatchSetting setting) {
        switch (setting) {
            case BackFaceColor:
                return background;
            case BackFaceColorDimmed:
                return 0xFF000000;
            case BackFaceQuarterColor:
            case BackFace5SecondsColor:
            case IndicatorLineColor:
                return lines;
            case BackFaceQuarterColorDimmed:
            case BackFace5SecondsColorDimmed:
            case BackFace1SecondsColor:
                return dimLines;
            case AnalogSecondsColor:
            case NotificationDotColor:
            case IndicatorStatusColor:
                return accent;
            case IndicatorBackColor:
                return (dimLines & 0x00FFFFFF) | 0x80000000;
            case AnalogHoursColorDimmed:
            case AnalogMinutesColorDimmed:
            case SetDigitalClockColorDimmed:
                return 0xFFFFFFFF;
            default:
                return hands;
        }
    }
}
