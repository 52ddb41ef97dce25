package app.prefs;

import watchface.settings.WatchSetting;

/** The face settings the legacy tick migration rewrites, under the names the face drawer uses. */
public final class SettingKey {
    public static final WatchSetting CustomTicks = WatchSetting.CustomTicks;
    public static final WatchSetting CustomTicksDimmed = WatchSetting.CustomTicksDimmed;
    public static final WatchSetting BackFaceQuarterLength = WatchSetting.BackFaceQuarterLength;
    public static final WatchSetting BackFaceQuarterLengthDimmed = WatchSetting.BackFaceQuarterLengthDimmed;
    public static final WatchSetting BackFace5SecondLength = WatchSetting.BackFace5SecondLength;
    public static final WatchSetting BackFace5SecondLengthDimmed = WatchSetting.BackFace5SecondLengthDimmed;
    public static final WatchSetting BackFace1SecondLength = WatchSetting.BackFace1SecondLength;
    public static final WatchSetting BackFace1SecondLengthDimmed = WatchSetting.BackFace1SecondLengthDimmed;
    public static final WatchSetting TickNumbersQuarterType = WatchSetting.TickNumbersQuarterType;
    public static final WatchSetting TickNumbersQuarterTypeDimmed = WatchSetting.TickNumbersQuarterTypeDimmed;
    public static final WatchSetting TickNumbers5SecType = WatchSetting.TickNumbers5SecType;
    public static final WatchSetting TickNumbers5SecTypeDimmed = WatchSetting.TickNumbers5SecTypeDimmed;

    private SettingKey() {
    }
}
